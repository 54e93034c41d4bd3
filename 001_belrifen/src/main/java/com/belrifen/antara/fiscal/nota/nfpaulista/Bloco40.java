/*
 * Builds record "40" of the note file, the note's totals line. The ICMS base and value come from
 * the note's ICMS tax entry, and IPI from its IPI tax entry, under the given economic index.
 * Product, freight, insurance, discount, other charges and the note total come from the note's
 * index entry. ST amounts are always zero and the ISS service fields are always null. toString
 * writes every field through SpedHelper.formatDecimal after the identifier.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;

public class Bloco40 implements Registro {

    private Double vBC;

    private Double vICMS;

    private Double vBCST;

    private Double vST;

    private Double vProd;

    private Double vFrete;

    private Double vSeg;

    private Double vDesc;

    private Double vIPI;

    private Double vOutro;

    private Double vNF;

    private Double vServ;

    private Double pISS;

    private Double vISS;

    /**
     * The note must have an index entry for indiceEconomico; otherwise the first getter on
     * notaClienteIdx throws NullPointerException.
     */
    public Bloco40(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {

        NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(indiceEconomico);

        // The base and the tax value both come from the same ICMS entry and fall back to zero when
        // that entry is missing.
        this.vBC = getTotalBVNota(notaCliente, indiceEconomico);
        this.vICMS = getTotalICMSNota(notaCliente, indiceEconomico);

        this.vBCST = new Double(0D);
        this.vST   = new Double(0D);

        this.vProd = notaClienteIdx.getVlProduto();
        this.vFrete = notaClienteIdx.getVlFrete();
        this.vSeg = notaClienteIdx.getVlSeguro();
        // The discount/addition amount is written as its absolute value, so -15.5 and 15.5 both
        // give 15.5. A null amount becomes zero.
        this.vDesc =  notaClienteIdx.getVlDescontoAcrescimo() != null ? Math.abs(notaClienteIdx.getVlDescontoAcrescimo()) : new Double(0D).doubleValue();
        this.vIPI = getTotalIpiNota(notaCliente, indiceEconomico);
        this.vOutro = notaClienteIdx.getVlDespesasAcessorias();
        this.vNF = notaClienteIdx.getVlNota();

        // The service and ISS columns are left null, so what appears in them depends on how
        // formatDecimal treats null.
        this.vServ = null;
        this.pISS = null;
        this.vISS = null;

    }

    @Override
    public String getIdentificador() {
        return "40";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumnSemSeparador(getIdentificador())
                .appendColumn(SpedHelper.formatDecimal(vBC))
                .appendColumn(SpedHelper.formatDecimal(vICMS))
                .appendColumn(SpedHelper.formatDecimal(vBCST))
                .appendColumn(SpedHelper.formatDecimal(vST))
                .appendColumn(SpedHelper.formatDecimal(vProd))
                .appendColumn(SpedHelper.formatDecimal(vFrete)).appendColumn(SpedHelper.formatDecimal(vSeg))
                .appendColumn(SpedHelper.formatDecimal(vDesc)).appendColumn(SpedHelper.formatDecimal(vIPI))
                .appendColumn(SpedHelper.formatDecimal(vOutro)).appendColumn(SpedHelper.formatDecimal(vNF))
                .appendColumn(SpedHelper.formatDecimal(vServ)).appendColumn(SpedHelper.formatDecimal(pISS))
                .appendColumn(SpedHelper.formatDecimal(vISS));

        return writer.toStringSemSeparador();
    }

    /**
     * This helper and the two below each return zero when the note has no entry for that tax under
     * this index. Otherwise they return the stored value or base.
     */
    private Double getTotalIpiNota(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
        NotaClienteImpostoIdx notaClienteImpostoIdx = notaCliente.getNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI);

        if (notaClienteImpostoIdx == null) {
            return new Double(0D);
        }
        return notaClienteImpostoIdx.getVlImposto();
    }

    private Double getTotalICMSNota(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
        NotaClienteImpostoIdx notaClienteImpostoIdx = notaCliente.getNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.ICMS);

        if (notaClienteImpostoIdx == null) {
            return new Double(0D);
        }

        return notaClienteImpostoIdx.getVlImposto();
    }

    /**
     * The ICMS entry's calculation base is read here, not its tax amount.
     */
    private Double getTotalBVNota(NotaCliente notaCliente, IndiceEconomico indiceEconomico) {
        NotaClienteImpostoIdx notaClienteImpostoIdx = notaCliente.getNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.ICMS);

        if (notaClienteImpostoIdx == null) {
            return new Double(0D);
        }
        return notaClienteImpostoIdx.getVlBaseCalculo();
    }

}
