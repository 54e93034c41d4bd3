/*
 * Turns either an incoming (NotaEntradaEscrita) or outgoing (NotaSaidaEscrita) note into one
 * record line identified as "D100". Incoming notes arrive through two public constructors, one
 * taking a SpedFiscalFilter and one a PisCofinsController. Both delegate to a private constructor
 * with the economic index and SPED parameter and then set isSpedFiscal. Outgoing notes are built
 * only from a SpedFiscalFilter. All fields are resolved at construction. The municipality helpers
 * return an IBGE code only for certain document models. toString writes the fields in fixed order
 * and appends the two municipality columns only when isSpedFiscal is true.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.enums.IndicadorTipoFrete;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class NotaFiscalServicoTransporte implements Registro {
    private String indOper;
    private String indEmit;
    private String codPart;
    private String codMod;
    private String codSit;
    private String ser;
    private String sub;
    private String numDoc;
    private String chaveNfe;
    private LocalDate dtDoc;
    private LocalDate dtAP;
    private String indFrt;
    private Double vlDoc;
    private Double vlDesc;
    private Double vlServ;
    private Double vlBcIcms;
    private Double vlIcms;
    /**
     * Set only when codSit is "06". Otherwise it stays null and toString writes a null column.
     */
    private Integer codInf;

    private String tipoCTE;
    private String cdContacontabil;

    private String cdMunicipioOrigem;
    private String cdMunicipioDestino;


    /**
     * The initializer runs inside the private constructor. The PIS/COFINS constructor then
     * overrides it to false after delegation, and no other path sets it.
     */
    private boolean isSpedFiscal = true;

    /**
     * The assignment must follow this(...), since Java requires the delegating call first. It
     * repeats the initializer's true.
     */
    public NotaFiscalServicoTransporte(final NotaEntradaEscrita notaEntradaEscrita, final SpedFiscalFilter spedFiscalFilter) {
        this(notaEntradaEscrita, spedFiscalFilter.getIndiceEmpresa(), spedFiscalFilter.getParametroSped());
        isSpedFiscal = true;
    }

    /**
     * Marking the record as not SPED Fiscal makes toString omit the origin and destination
     * municipality columns.
     */
    public NotaFiscalServicoTransporte(final NotaEntradaEscrita notaEntradaEscrita, final PisCofinsController controller) {
        this(notaEntradaEscrita, controller.getIndiceEconomico(), controller.getParametroSped());
        isSpedFiscal = false;
    }

    /**
     * indEmit starts as "1" and becomes "0" below only when the supplier note is linked to an
     * entry invoice.
     */
    private NotaFiscalServicoTransporte(final NotaEntradaEscrita notaEntradaEscrita, final IndiceEconomico indiceEmpresa, final ParametroSped parametroSped) {
        this.indOper = "0";
        this.indEmit = "1";
        codPart = String.valueOf(notaEntradaEscrita.getPessoa().getCdPessoa());
        if (notaEntradaEscrita.getEspecieNotaFiscal() != null && notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null) {
            codMod = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
        }

        // Same mapping as the incoming D500 logic. "9" gives "02", and "1" gives "06" or "00"
        // depending on whether the supplier note type is "3". Other statuses keep the
        // optional-field constant.
        codSit = REGISTRO_FACULTATIVO;
        if ("9".equals(notaEntradaEscrita.getDmSituacao())) {
            codSit = "02";
        } else if ("1".equals(notaEntradaEscrita.getDmSituacao())) {
            if ("3".equals(notaEntradaEscrita.getNotaFornecedor().getTipoNota().getDmTipoNota())) {
                codSit = "06";
            } else {
                codSit = "00";
            }
        }

        ser = notaEntradaEscrita.getNrSerieFornecedor();
        numDoc = notaEntradaEscrita.getNrNotaFiscalFornecedor();
        dtDoc = notaEntradaEscrita.getDtEmissao();
        dtAP = notaEntradaEscrita.getDtEntrada();
        vlDoc = notaEntradaEscrita.getVlDocumento();
        sub = REGISTRO_FACULTATIVO;

        // Kept signed here. toString writes Math.abs, so -3.0 is output as 3.0, and a null would
        // throw there on unboxing.
        vlDesc = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlDescontoAcrescimo();
        vlServ = notaEntradaEscrita.getNotaFornecedor().getIndexador(indiceEmpresa).getVlMercadorias();
        // With no freight type on the supplier note, the no-freight-charge indicator value is
        // used.
        indFrt = notaEntradaEscrita.getNotaFornecedor().getTipoFrete() == null ? IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue() : notaEntradaEscrita.getNotaFornecedor().getTipoFrete().getDmIndicadorTipoFrete().getValue();
        vlBcIcms = notaEntradaEscrita.getVlBaseIcmsTributado();
        vlIcms = notaEntradaEscrita.getVlIcmsTributado();

        // A linked entry invoice wins: its key is used and the note counts as issued with indEmit
        // "0". Otherwise, only for the two CT-e models, the key stored on the supplier note is
        // used. In every other case chaveNfe stays null.
        if (notaEntradaEscrita.getNotaFornecedor() != null && notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada() != null) {
            this.indEmit = "0";
            this.chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNotaFiscalEntrada().getChaveNFe();
        } else if (notaEntradaEscrita.getNotaFornecedor() != null && (ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE.getValue().equals(codMod) || ModeloDocumento.CONHECIMENTO_TRANSPORTE_ELETRONICO_CTE_OS.getValue().equals(codMod))) {
            this.chaveNfe = notaEntradaEscrita.getNotaFornecedor().getNrChaveNfe();
        }

        tipoCTE = SpedHelper.getTipoCTE(notaEntradaEscrita);
        cdContacontabil = SpedHelper.getCdContaContabil(notaEntradaEscrita, parametroSped);
        // Must run after codSit is decided, because only "06" triggers the
        // complementary-information lookup.
        if ("06".equals(codSit)) {
            codInf = SpedHelper.getIdTextoGeralInformacaoComplementar(notaEntradaEscrita);
        }
        // For incoming notes the origin is the supplier person's city and the destination is the
        // company's city. The outgoing constructor reverses this.
        this.cdMunicipioOrigem = getCdMunicipioOrigemIBGENF(notaEntradaEscrita);
        this.cdMunicipioDestino = getCdMunicipioDestinoIBGENF(notaEntradaEscrita);

    }

    /**
     * Outgoing notes are always written as operation "1" and issuer "0". There is no
     * linked-invoice switch as on the incoming path.
     */
    public NotaFiscalServicoTransporte(final NotaSaidaEscrita notaSaidaEscrita, final SpedFiscalFilter spedFiscalFilter) {
        this.indOper = "1";
        this.indEmit = "0";
        codPart = String.valueOf(notaSaidaEscrita.getPessoa().getCdPessoa());
        if (notaSaidaEscrita.getEspecieNotaFiscal() != null && notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento() != null){
            codMod = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento().getValue();
        }


        // Unlike the incoming path, there is no status "1" check here. Status "9" gives "02", and
        // any other status gives "06" for client note type "3" or "00" otherwise, so the
        // optional-field constant is never kept.
        codSit = REGISTRO_FACULTATIVO;
        if ("9".equals(notaSaidaEscrita.getDmSituacao())) {
            codSit = "02";
        } else if ("3".equals(notaSaidaEscrita.getNotaCliente().getDmTipoNota())) {
            codSit = "06";
        } else {
            codSit = "00";
        }

        ser = notaSaidaEscrita.getNrSerieCliente();
        numDoc = notaSaidaEscrita.getNrNotaFiscalCliente();
        dtDoc = notaSaidaEscrita.getDtEmissao();
        // The access date is the client note's exit date rather than a field of the escrita entry.
        dtAP = notaSaidaEscrita.getNotaCliente().getDtSaida();
        vlDoc = notaSaidaEscrita.getVlDocumento();
        sub = REGISTRO_FACULTATIVO;

        final IndiceEconomico indiceEmpresa = spedFiscalFilter.getIndiceEmpresa();
        // Discount is kept signed here, as on the incoming path. The product value from the client
        // note index fills vlServ.
        vlDesc = notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlDescontoAcrescimo();
        vlServ = notaSaidaEscrita.getNotaCliente().getNotaClienteIdx(indiceEmpresa).getVlProduto();
        indFrt = notaSaidaEscrita.getNotaCliente().getTipoFrete() == null ? IndicadorTipoFrete.SEM_COBRANCA_DE_FRETE.getValue() : notaSaidaEscrita.getNotaCliente().getTipoFrete().getDmIndicadorTipoFrete().getValue();
        vlBcIcms = notaSaidaEscrita.getVlBaseIcmsTributado();
        vlIcms = notaSaidaEscrita.getVlIcmsTributado();

        // The linked exit invoice's key takes precedence. Otherwise the key stored directly on the
        // client note is used.
        if (notaSaidaEscrita.getNotaCliente() != null && notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida() != null) {
            this.chaveNfe = notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida().getChaveNFe();
        } else if (notaSaidaEscrita.getNotaCliente() != null) {
            this.chaveNfe = notaSaidaEscrita.getNotaCliente().getChaveNFe();
        }
        tipoCTE = SpedHelper.getTipoCTE(notaSaidaEscrita);
        cdContacontabil = SpedHelper.getCdContaContabil(notaSaidaEscrita, spedFiscalFilter.getParametroSped());
        if ("06".equals(codSit)) {
            codInf = SpedHelper.getIdTextoGeralInformacaoComplementar(notaSaidaEscrita);
        }
        this.cdMunicipioOrigem = getCdMunicipioOrigemIBGENF(notaSaidaEscrita);
        this.cdMunicipioDestino = getCdMunicipioDestinoIBGENF(notaSaidaEscrita);
    }

    /**
     * The destination for an outgoing note is the customer person's city.
     */
    private String getCdMunicipioDestinoIBGENF(NotaSaidaEscrita notaSaidaEscrita) {
        final ModeloDocumento modeloDocumento = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento();
        final Pessoa pessoa = notaSaidaEscrita.getPessoa();

        return getCdMunicipioIbge(modeloDocumento, pessoa.getCidade());
    }

    /**
     * The origin for an outgoing note is the company's city.
     */
    private String getCdMunicipioOrigemIBGENF(NotaSaidaEscrita notaSaidaEscrita) {
        final ModeloDocumento modeloDocumento = notaSaidaEscrita.getEspecieNotaFiscal().getModeloDocumento();
        return getCdMunicipioIbge(modeloDocumento, notaSaidaEscrita.getEmpresa().getCidade());
    }

    private String getCdMunicipioDestinoIBGENF(NotaEntradaEscrita notaEntradaEscrita) {
        final ModeloDocumento modeloDocumento = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento();
        return getCdMunicipioIbge(modeloDocumento, notaEntradaEscrita.getEmpresa().getCidade());
    }

    private String getCdMunicipioOrigemIBGENF(NotaEntradaEscrita notaEntradaEscrita) {
        final ModeloDocumento modeloDocumento = notaEntradaEscrita.getEspecieNotaFiscal().getModeloDocumento();
        final Pessoa pessoa = notaEntradaEscrita.getPessoa();

        return getCdMunicipioIbge(modeloDocumento, pessoa.getCidade());
    }

    /**
     * Returns null unless the model requires a municipality and the city and its IBGE municipality
     * are both present. A null here becomes a null column.
     */
    private String getCdMunicipioIbge(ModeloDocumento modeloDocumento, Cidade cidade) {
        if (isMunicipioObrigatorio(modeloDocumento) && cidade != null && cidade.getMunicipioIbge() != null) {
            return cidade.getMunicipioIbge().getCdMunicipioIbge();
        }

        return null;
    }
    /**
     * Accepts only model values "57", "63" and "67". A null model returns false.
     */
    private boolean isMunicipioObrigatorio(ModeloDocumento modeloDocumento) {
        return modeloDocumento != null && ("57".equals(modeloDocumento.getValue()) ||
                "63".equals(modeloDocumento.getValue()) ||
                "67".equals(modeloDocumento.getValue()));

    }

    @Override
    public String toString() {
        final LineWriter writer = SpedHelper.createWriter();

        // Columns are positional. The two REGISTRO_FACULTATIVO appends fill fixed optional slots,
        // and codInf is converted to text only when set.
        writer.appendColumn(getIdentificador())
                .appendColumn(indOper)
                .appendColumn(indEmit)
                .appendColumn(codPart)
                .appendColumn(codMod)
                .appendColumn(codSit)
                .appendColumn(ser)
                .appendColumn(sub)
                .appendColumn(numDoc)
                .appendColumn(chaveNfe)
                .appendColumn(SpedHelper.format(dtDoc))
                .appendColumn(SpedHelper.format(dtAP))
                .appendColumn(tipoCTE)
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(SpedHelper.formatDecimal(vlDoc))
                .appendColumn(SpedHelper.formatDecimal(Math.abs(vlDesc)))
                .appendColumn(indFrt)
                .appendColumn(SpedHelper.formatDecimal(vlServ))
                .appendColumn(SpedHelper.formatDecimal(vlBcIcms))
                .appendColumn(SpedHelper.formatDecimal(vlIcms))
                .appendColumn(REGISTRO_FACULTATIVO)
                .appendColumn(codInf != null ? codInf.toString() : null)
                .appendColumn(cdContacontabil);

        // These two columns are appended last, so PIS/COFINS lines are two columns shorter than
        // SPED Fiscal lines.
        if (isSpedFiscal){
            writer.appendColumn(cdMunicipioOrigem)
                    .appendColumn(cdMunicipioDestino);
        }
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "D100";
    }
}
