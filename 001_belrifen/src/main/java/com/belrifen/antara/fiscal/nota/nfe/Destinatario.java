/*
 * Builds the <dest> element of an NF-e from a Pessoa and the NF-e parameters. The constructor
 * computes every value once. It fills the fields inherited from IdentificacaoPessoa as well as its
 * own. toXML then writes them in a fixed element order through an XMLParser, and parse(this) fills
 * each ${name} placeholder from the field of the same name. Whether the state registration element
 * appears depends on the ICMS taxpayer type read in the constructor.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.enums.TipoContribuinteIcmsEnum;
import com.belrifen.antara.fiscal.nota.nfe.util.EnumDomainReplacer;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.validation.LengthOrEmpty;
import com.belrifen.antara.geral.domain.Pessoa;

import org.apache.commons.lang.StringUtils;

public class Destinatario extends IdentificacaoPessoa {

    @LengthOrEmpty(min = 9, max = 9, message = "O numero inscricao suframa deve conter 9 caracteres.")
    private String inscricaoSuframa;

    private String email;

    protected TipoContribuinteIcmsEnum indIEDest;

    protected String inscricaoMunicipal;

    public Destinatario(Pessoa pessoa, ParametroNFe parametroNFe) {
        this.endereco = new EnderecoDestinatario(pessoa, parametroNFe);

        this.inscricaoSuframa = pessoa.getNrSuframa();
        this.email = extractPrimeiroEmail(pessoa);

        // In the homologation environment a fixed notice replaces the real name, so the parameter
        // that prefixes the person code is not consulted.
        if (parametroNFe.getTipoAmbiente() == TipoAmbiente.HOMOLOGACAO) {
            razaoSocial = "NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
        } else {
            razaoSocial = configuraRazaoSocial(pessoa, parametroNFe);
        }

        cnpjCpf = CnpjCpfFactory.create(pessoa);
        inscricaoEstadual = InscricaoEstadualFactory.create(pessoa.getDmIdentificaPessoa(), pessoa.getNrInscricaoEstadual());
        indIEDest = pessoa.getTipoContribuinteIcms();
        inscricaoMunicipal = pessoa.getNrInscricaoMunicipal();
    }

    protected String extractPrimeiroEmail(Pessoa pessoa) {
        if (StringUtils.isNotEmpty(pessoa.getTxEmail())) {
            String[] emails = pessoa.getTxEmail().split(";"); // email pode conter varios enderecos separados por ;
            return emails[0].trim();
        }

        return null;
    }

    private String configuraRazaoSocial(Pessoa pessoa, ParametroNFe parametroNFe) {
        //imprime o código da pessoa concatenado com o nome conforme o parametro da nota fiscal eletronica
        if (SimNao.SIM.equals(parametroNFe.getImprimiCdPessoa())) {
            // With cdPessoa 123 and name "LOJA " this yields "123 - LOJA"; trim applies to the
            // whole joined text, so only the outer spaces are removed.
            return pessoa.getCdPessoa().toString().concat(" - ").concat(pessoa.getNmRazaoSocial()).trim();
        }
        //padrão
        else
        {
            return pessoa.getNmRazaoSocial();
        }
    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();

        parser
                .tag("<dest>")
                .tag(cnpjCpf.toXML())
                .tag("<xNome>${razaoSocial}</xNome>")
                .tag(endereco.toXML())
                .tag("<indIEDest>${indIEDest}</indIEDest>", new EnumDomainReplacer());
                // The state registration goes between indIEDest and ISUF, and only for ICMS
                // contributors; every other taxpayer type leaves it out.
                if (printTagInscricaoEstadual()) {
                    parser.tag(inscricaoEstadual.toXML());
                }
                parser.opt("<ISUF>${inscricaoSuframa}</ISUF>")
                .opt("<IM>${inscricaoMunicipal}</IM>")
                .opt("<email>${email}</email>")
                .tag("</dest>");

        return parser.parse(this);
    }

    /**
     * True only when indIEDest is CONTRIBUINTE_ICMS, so a null indIEDest gives false; being
     * protected, a subclass may override the rule.
     */
    protected boolean printTagInscricaoEstadual(){
        //Só imprime a inscrição estadual do contribuinte de ICMS
        if(TipoContribuinteIcmsEnum.CONTRIBUINTE_ICMS.equals(indIEDest)){
            return true;
        }
        return false;
    }
}
