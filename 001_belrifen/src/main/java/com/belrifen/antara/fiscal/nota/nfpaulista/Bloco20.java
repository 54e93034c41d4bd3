/*
 * Builds record "20" of the note file, the identification line for one customer note and its
 * recipient. The constructor copies note data, the customer's address and the CFOP of the
 * highest-valued item into string and date fields. toString then writes them in fixed column order
 * after the identifier. Optional columns take the REGISTRO_FACULTATIVO constant from Registro.
 */
package com.belrifen.antara.fiscal.nota.nfpaulista;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.NotEmpty;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class Bloco20 implements Registro {

    private String funcaoRegistro;

    private String xJust;

    private String natOp;

    private String serie;

    private String nNF;

    private LocalDate dEmi;

    private LocalDate dSaiEnt;

    private String tpNF;

    private String CFOP;

    private String IEST;

    private String IM;

    private String CNPJ;

    private String xNome;

    @NotEmpty
    @Min(1)
    @Max(60)
    private String xLgr;

    @NotEmpty
    @Min(1)
    @Max(60)
    private String nro;

    private String xCpl;

    @NotEmpty
    @Min(1)
    @Max(60)
    private String xBairro;

    @NotEmpty
    @Min(1)
    @Max(60)
    private String xMun;

    @NotEmpty
    @Min(2)
    @Max(2)
    private String UF;

    private String CEP;

    private String xPais;

    private String fone;

    private String IE;

    /**
     * The note needs a Pessoa with a city, an IBGE municipality, a state and a country, plus a
     * series and at least one item. Any missing link throws NullPointerException.
     */
    public Bloco20(NotaCliente notaCliente) {
        Pessoa pessoa = notaCliente.getPessoa();

        this.funcaoRegistro = "I";
        this.xJust = REGISTRO_FACULTATIVO;
        // getMaiorCFOP runs twice, once here and once for CFOP below, scanning the items each
        // time.
        this.natOp = getMaiorCFOP(notaCliente).getNmNaturezaOperacao();

        // A null or blank series number becomes "0". For example, "  " is written as 0.
        this.serie = notaCliente.getSerieNotaFiscal().getNrSerie() == null || notaCliente.getSerieNotaFiscal().getNrSerie().trim().equals("") ? "0" : notaCliente.getSerieNotaFiscal().getNrSerie();
        this.nNF = notaCliente.getNrNotaFiscal();
        this.dEmi = notaCliente.getDtEmissao();
        this.dSaiEnt = notaCliente.getDtSaida();
        this.tpNF = "1";
        this.CFOP = getMaiorCFOP(notaCliente).getIdNaturezaOperacao().toString();
        this.IEST = REGISTRO_FACULTATIVO;
        this.IM = REGISTRO_FACULTATIVO;
        this.CNPJ = pessoa.getDmCnpjCpf();
        this.xNome = pessoa.getNmRazaoSocial();
        this.xLgr = pessoa.getNmEndereco();
        this.nro = pessoa.getNrEndereco();
        this.xCpl = pessoa.getTxComplemento();
        this.xBairro = pessoa.getNmBairro();
        this.xMun = pessoa.getCidade().getMunicipioIbge().getNmMunicipioIbge();
        this.UF = pessoa.getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
        // The hyphen is stripped from the postal code, so "01234-567" becomes "01234567". A null
        // code is written as the optional marker.
        this.CEP  = pessoa.getDmCep() != null ? pessoa.getDmCep().replace("-","") : REGISTRO_FACULTATIVO;
        this.xPais = pessoa.getCidade().getUnidadeFederativa().getPais().getPaisIbge().getNmPaisIbge();
        this.fone = REGISTRO_FACULTATIVO;
        this.IE = REGISTRO_FACULTATIVO;

    }

    // Natureza de operação do item de maior valor da nota
    private NaturezaOperacao getMaiorCFOP(NotaCliente notaCliente) {
        // Items are compared by their value under the note's economic index. Only a strictly
        // greater value replaces the current top item, so on a tie the first item in iteration
        // order wins. With values 100, 250 and 250, the second item is chosen.
        ItemNotaCliente topItem = null;
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (topItem == null) {
                topItem = itemNotaCliente;
                continue;
            }
            if (itemNotaCliente.getItensNotasClientesIdx(notaCliente.getIndiceEconomico()).getVlItem() > topItem.getItensNotasClientesIdx(notaCliente.getIndiceEconomico()).getVlItem() ) {
                topItem = itemNotaCliente;
            }
        }
        // With no items topItem stays null, and this call throws NullPointerException.
        return topItem.getItemNatureza().getNaturezaOperacao();
    }

    @Override
    public String getIdentificador() {
        return "20";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        writer.appendColumnSemSeparador(getIdentificador())
                .appendColumn(funcaoRegistro)
                .appendColumn(xJust)
                .appendColumn(natOp)
                .appendColumn(serie)
                .appendColumn(nNF)
                .appendColumn(DateTimeFormat.forPattern("dd/MM/yyyy 00:00:00").print(dEmi))
                .appendColumn(dSaiEnt != null ? DateTimeFormat.forPattern("dd/MM/yyyy 00:00:00").print(dSaiEnt) : null)
                .appendColumn(tpNF)
                .appendColumn(CFOP)
                .appendColumn(IEST)
                .appendColumn(IM)
                .appendColumn(CNPJ)
                .appendColumn(xNome)
                .appendColumn(xLgr)
                .appendColumn(nro)
                .appendColumn(xCpl)
                .appendColumn(xBairro)
                .appendColumn(xMun)
                .appendColumn(UF)
                .appendColumn(CEP)
                .appendColumn(xPais)
                .appendColumn(fone)
                .appendColumn(IE);

        return writer.toStringSemSeparador();
    }

}
