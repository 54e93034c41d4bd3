/*
 * Assembles the infNFe group of an electronic invoice from a NotaFiscal and its ParametroNFe. The
 * constructor fetches each sub-group's factory from Registry by name, passes the parameters to
 * those that take them, and builds every child NfeXML. It then runs Bean Validation on itself and
 * throws NfeException listing all violations. For non-ESALES authenticators it also writes the
 * generated key back onto the note. toXML opens infNFe with Id and versao attributes and joins the
 * children's XML in a fixed order.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscalTransporte;
import com.belrifen.antara.fiscal.nota.NotaFiscalValores;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.NotaFiscalEletronicaUtils;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Valid;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

/**
 *
 * Tipo Grupo infNFe - atributos Id e versao.
 *
 *
 */
public class DadosNotaFiscalEletronica implements NfeXML {

    protected String versao;
    protected String id;
    protected NfeXML identificacaoNotaEletronica;

    /**
     *
     * Tipo Emitente.
     *
     * Tag Raiz: emit
     */
    @Valid
    protected NfeXML emitente;

    /**
     * Grupo Detalhamento de Produtos e Servicos da NF-e
     */
    @Valid
    protected NfeXML detalhamentos;
    protected NfeXML valoresTotaisNFe;
    protected NfeXML transporte;
    protected NfeXML dadosCobranca;
    protected NfeXML informacoesPagamentoNFe;
    protected NfeXML informacoesAdicionais;
    protected NfeXML informacoesComercioExterior;
    protected NfeXML localEntrega;
    @Valid
    protected NfeXML destinatario;

    /**
     * Kept because toXML checks the authenticator again to decide whether to add the xmlns:xsi
     * attribute.
     */
    private final ParametroNFe parametroNFe;

    public DadosNotaFiscalEletronica(NotaFiscal notaFiscal, ParametroNFe parametroNFe) {
        // Checked first, because the ESALES test below and toXML both compare this authenticator.
        if (parametroNFe.getAutenticador() == null) {
            throw new BusinessRuleException("Parametro NFE deve possuir Autenticador");
        }
        this.parametroNFe = parametroNFe;
        this.versao = parametroNFe.getVersaoLeiaute();
        // The key is generated for every authenticator, but under ESALES the id field stays null
        // and the note's key is not set.
        String idNFe = genarateNFeID(notaFiscal);

        if (!AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
            this.id = "NFe" + idNFe;
            //armazena chave gerada com valor
            notaFiscal.setChaveNFe(idNFe);
        }

        // Each factory is looked up by its FACTORY_NAME constant. Where a cast follows,
        // setParametroNFe is called before create so the child is built with these parameters, and
        // the cast assumes the registered instance is that concrete class.
        NFeFactory<NotaFiscal> identificacaoNotaEletronicaFactory = Registry.createFactory(IdentificacaoNotaEletronicaFactory.FACTORY_NAME);
        this.identificacaoNotaEletronica = identificacaoNotaEletronicaFactory.create(notaFiscal);
        NFeFactory<Empresa> emitenteFactory = Registry.createFactory(EmitenteFactory.FACTORY_NAME);
        ((EmitenteFactory) emitenteFactory).setParametroNFe(parametroNFe);
        this.emitente = emitenteFactory.create(notaFiscal.getEmpresa());
        NFeFactory<Pessoa> destinatarioFactory = Registry.createFactory(DestinatarioFactory.FACTORY_NAME);
        ((DestinatarioFactory) destinatarioFactory).setParametroNFe(parametroNFe);
        this.destinatario = destinatarioFactory.create(notaFiscal.getPessoaEmitente());
        NFeFactory<NotaFiscal> entregaNFeFactory = Registry.createFactory(EntregaNfeFactory.FACTORY_NAME);
        this.localEntrega = entregaNFeFactory.create(notaFiscal);
        NFeFactory<NotaFiscal> grupoDetalhamentoFactory = Registry.createFactory(GrupoDetalhamentoFactory.FACTORY_NAME);
        ((GrupoDetalhamentoFactory) grupoDetalhamentoFactory).setParametroNFe(parametroNFe);
        this.detalhamentos = grupoDetalhamentoFactory.create(notaFiscal);
        NFeFactory<NotaFiscal> valoresTotaisNFeFactory = Registry.createFactory(ValoresTotaisNFeFactory.FACTORY_NAME);
        ((ValoresTotaisNFeFactory) valoresTotaisNFeFactory).setParametroNFe(parametroNFe);
        this.valoresTotaisNFe = valoresTotaisNFeFactory.create(notaFiscal);
        NFeFactory<NotaFiscal> transporteFactory = Registry.createFactory(TransporteFactory.FACTORY_NAME);
        this.transporte = transporteFactory.create(notaFiscal);
        NFeFactory<NotaFiscalValores> dadosCobrancaFactory = Registry.createFactory(DadosCobrancaFactory.FACTORY_NAME);
        this.dadosCobranca = dadosCobrancaFactory.create(notaFiscal.getNotaFiscalValores());
        // The payment group is built from the billing object, so dadosCobranca has to exist first.
        // The cast assumes DadosCobrancaFactory returned a DadosCobranca.
        NFeFactory<DadosCobranca> informacoesPagamentoNFeFactory = Registry.createFactory(InformacoesPagamentoNFeFactory.FACTORY_NAME);
        this.informacoesPagamentoNFe = informacoesPagamentoNFeFactory.create((DadosCobranca) this.dadosCobranca);
        NFeFactory<NotaFiscal> informacoesAdicionaisNFeFactory = Registry.createFactory(InformacoesAdicionaisFactory.FACTORY_NAME);
        this.informacoesAdicionais = informacoesAdicionaisNFeFactory.create(notaFiscal);
        NFeFactory<NotaFiscalTransporte> informacoesComercioExteriorFactory = Registry.createFactory(InformacoesComercioExteriorFactory.FACTORY_NAME);

        // Foreign-trade data is built only when an embarkation state is set; otherwise the field
        // stays null and toXML skips it.
        if (notaFiscal.getNotaFiscalTransporte().getUnidadeFederativaEmbarque() == null) {
            this.informacoesComercioExterior = null;
        } else {
            this.informacoesComercioExterior = informacoesComercioExteriorFactory.create(notaFiscal.
                    getNotaFiscalTransporte());
        }

        // código para validação nota fiscal brasileira
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        // Fields marked @Valid (emitente, detalhamentos and destinatario) are validated in
        // cascade, so the constraints on their runtime objects are checked too.
        Set<ConstraintViolation<DadosNotaFiscalEletronica>> constraints = validator.validate(this);
        StringBuilder erros = new StringBuilder();

        // All violations are collected into one text, one line each in the form "message : leaf
        // bean toString", and a single NfeException is thrown after the loop.
        for (ConstraintViolation<DadosNotaFiscalEletronica> constraintViolation : constraints) {
            erros.append(constraintViolation.getMessage()).append(" : ").append(constraintViolation.getLeafBean().toString()).append("\n");
        }

        if (constraints.size() > 0) {
            throw new NfeException(erros.toString());
        }
    }

    /**
     * Overriding this hook changes both the Id attribute and the key stored on the note.
     */
    protected String genarateNFeID(NotaFiscal notaFiscal) {
        return NotaFiscalEletronicaUtils.genarateNFeID(notaFiscal);
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();

        parser.
                tag("<infNFe Id=\"${id}\"").
                tag(" versao=\"${versao}\"");
        // Only the SEFAZ authenticator gets the xmlns:xsi declaration. The attribute pieces are
        // joined before the closing ">".
        if (AutenticadorNfe.SEFAZ.equals(parametroNFe.getAutenticador())) {
            parser.
                    tag(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
        }
        parser.
                tag(">");

        // This call order fixes the element order in the output. Each of these children is called
        // without a null check; only comercio exterior is optional.
        parser
                .tag(this.identificacaoNotaEletronica.toXML())
                .tag(this.emitente.toXML())
                .tag(this.destinatario.toXML())
                .tag(this.localEntrega.toXML())
                .tag(this.detalhamentos.toXML())
                .tag(this.valoresTotaisNFe.toXML())
                .tag(this.transporte.toXML())
                .tag(this.dadosCobranca.toXML())
                .tag(this.informacoesPagamentoNFe.toXML())
                .tag(this.informacoesAdicionais.toXML());

        if (this.informacoesComercioExterior != null) {
            parser.tag(this.informacoesComercioExterior.toXML());
        }
        parser
                .tag("</infNFe>");

        // parse fills ${id} and ${versao} from this object's fields.
        return parser.parse(this);
    }
}
