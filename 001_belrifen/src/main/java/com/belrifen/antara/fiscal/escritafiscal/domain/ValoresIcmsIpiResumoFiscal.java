/*
 * Supplies the shared totals and the report accessors for one fiscal summary line that covers both
 * ICMS and IPI. Subclasses fill the protected Double totals, which all start at 0.00, through the
 * abstract soma methods, each of which takes an ItemEscritaFiscal; the getters then return the raw
 * totals or formatted report strings. Document data such as dates, parties, CFOP and rates is read
 * on demand from dadosGerais, so setDadosGerais must run before any of those getters. The two
 * private amounts are set from outside and feed the observation texts as well as their own
 * getters.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ValoresIcmsIpiResumoFiscal implements ResumoFiscalIcms, ResumoFiscalIpi
{
    protected ItemEscritaFiscal dadosGerais;
    /**
     * Each instance has its own formatter, which prints dates as day/month/year with the day and
     * month padded to two digits.
     */
    protected SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Formats with thousands grouping and two decimals using the default locale's symbols, so
     * 1234.5 prints as "1,234.50" where the comma groups and the dot separates decimals.
     */
    protected DecimalFormat df = new DecimalFormat("#,##0.00");
		
	protected Double vlContabilIcms = 0.00;
	protected Double vlBaseIcms = 0.00;
	protected Double vlImpostoIcms = 0.00;
	protected Double vlBaseIsentasIcms = 0.00;
	protected Double vlBaseOutrasIcms = 0.00;

	protected Double vlContabilIpi = 0.00;
	protected Double vlBaseIpi = 0.00;
	protected Double vlImpostoIpi = 0.00;
	protected Double vlImpostoIpiIsento = 0.00;
	protected Double vlImpostoIpiOutros = 0.00;
	protected Double vlBaseIsentasIpi = 0.00;
	protected Double vlBaseOutrasIpi = 0.00;
	protected Double vlContabil = 0.00;
	private Double vlIcmsTransferencia = 0.00;
	private Double vlDiferencialAliquota = 0.00;

	
	/**
	 * Implementations add the item's amounts into the protected totals. Nothing here resets those
	 * totals, so an instance keeps adding across every call it receives.
	 */
	public abstract void somaValoresIcms(ItemEscritaFiscal item);
	public abstract void somaVlBaseIcms(ItemEscritaFiscal item);
	public abstract void somaVlBaseOutrasIcms(ItemEscritaFiscal item);
	public abstract void somaVlBaseIsentasIcms(ItemEscritaFiscal item);
	public abstract void somaValoresIpi(ItemEscritaFiscal item);
	public abstract void somaVlBaseIpi(ItemEscritaFiscal item);
	public abstract void somaVlBaseOutrasIpi(ItemEscritaFiscal item);
	public abstract void somaVlBaseIsentasIpi(ItemEscritaFiscal item);
	public abstract void somaVlContabil(ItemEscritaFiscal item);


	public Double getVlBaseIcms() {return vlBaseIcms;}
	public String getVlBaseIcmsRel() {return formatRelatorio(vlBaseIcms);}
	public Double getVlBaseIsentasIcms() {return vlBaseIsentasIcms;}
	public String getVlBaseIsentasIcmsRel() {return formatRelatorio(vlBaseIsentasIcms);}
	public Double getVlBaseOutrasIcms() {return vlBaseOutrasIcms;}
	public String getVlBaseOutrasIcmsRel() {return formatRelatorio(vlBaseOutrasIcms);}
	public Double getVlContabilIcms() {return vlContabilIcms;}
	public Double getVlImpostoIcms() {return vlImpostoIcms;}
	public String getVlImpostoIcmsRel() {return formatRelatorio(vlImpostoIcms);}
	public Double getVlBaseIpi() {return vlBaseIpi;}
	public String getVlBaseIpiRel() {return formatRelatorio(vlBaseIpi);}
	public Double getVlBaseIsentasIpi() {return vlBaseIsentasIpi;}
	public String getVlBaseIsentasIpiRel() {return formatRelatorio(vlBaseIsentasIpi);}
	public Double getVlBaseOutrasIpi() {return vlBaseOutrasIpi;}
	public String getVlBaseOutrasIpiRel() {return formatRelatorio(vlBaseOutrasIpi);}
	public Double getVlContabilIpi() {return vlContabilIpi;}
	public Double getVlImpostoIpi() {return vlImpostoIpi;}
	public Double getVlImpostoIpiIsento() {return vlImpostoIpiIsento;}
	public Double getVlImpostoIpiOutros() {return vlImpostoIpiOutros;}
	public String getVlImpostoIpiRel() {return formatRelatorio(vlImpostoIpi);}
	
	/**
	 * Both of these return the ICMS accounting total. The vlContabil field is returned only by
	 * getVlContabilDIPI.
	 */
	public Double getVlContabil() { return this.getVlContabilIcms(); }
	public String getVlContabilRel() { return this.formatRelatorio(this.getVlContabilIcms()); }


	public String getDtEntrada() {return sdf.format(this.getDadosGerais().getDtEntrada());}
	/**
	 * Falls back to "NF" when the abbreviation is null or empty.
	 */
	public String getEspecie() {return (this.getDadosGerais().getNmAbreviaturaEspecieNF()==null || "".equals(this.getDadosGerais().getNmAbreviaturaEspecieNF())
											? "NF" : this.getDadosGerais().getNmAbreviaturaEspecieNF());}
	public String getSerieNota(){return this.getDadosGerais().getNrSerieFornecedor();}
	public String getNumeroNota(){return this.getDadosGerais().getNrNotaFiscalFornecedor();}
	public String getDtEmissao() {return sdf.format(this.getDadosGerais().getDtEmissao());}
	public Date getDtEmissaoDate(){return this.getDadosGerais().getDtEmissao();}

	public Date getDtEntradaDate(){return this.getDadosGerais().getDtEntrada();}

	public Date getDateSintegra() {
		// An entry is dated by its entry date. Any other direction, including a null one, is dated
		// by its emission date, because ENTRADA.equals(null) is false.
		return EntradaSaida.ENTRADA.equals(dadosGerais.getEntradaSaida()) ? getDtEntradaDate() : getDtEmissaoDate();
	}

	public String getEmitente(){return this.getDadosGerais().getNmPessoa();}
	public Integer getCdPessoa(){return this.getDadosGerais().getCdPessoa();}
	public String getPessoa(){return this.getDadosGerais().getCdPessoa().toString() + " - " + this.getDadosGerais().getNmPessoa();}
	public String getInscricaoEstadual() {return this.getDadosGerais().getNrInscricaoEstadual();}
	public Integer getCdCfop() {return this.getDadosGerais().getCdNaturezaOperacao();}
	public String getCnpj() {return this.getDadosGerais().getDmCnpjCpf();}
	public String getUf() {return this.getDadosGerais().getCdUnidadeFederativa();}
	public String getNmUf() {return this.getDadosGerais().getNmUnidadeFederativa();}
	/**
	 * A rate below 1 gives null, and 18.0 gives "18.0%". A null rate throws NullPointerException
	 * here, whereas getAliquotaIcmsSintegra returns "0" for it.
	 */
	public String getAliquotaRel() {return this.getDadosGerais().getPeIcms().doubleValue()<1 ? null : "" + this.getDadosGerais().getPeIcms() + "%";}
	public Double getAliquotaIcms() {return this.getDadosGerais().getPeIcms();}
	public String getAliquotaIcmsSintegra() {return getDadosGerais().getPeIcms() == null ? "0" : "" + getDadosGerais().getPeIcms(); }
	public String getCodificacaoFiscal() {return ""+this.getDadosGerais().getCdNaturezaOperacao();}
	/**
	 * Appends the rate-differential text first and then the transfer text after the observation.
	 * Each suffix is empty when its amount is zero or less.
	 */
	public String getObservacao() {return nvl(this.getDadosGerais().getTxObservacao())+this.transfeRenciaIcms()+this.diferencialAliquota();}
	/**
	 * Unlike getObservacao, this adds a newline after an observation that is present and appends
	 * the exit-note observation last. For example, observation "A", a differential of 10 and no
	 * transfer give "A\n dif. Aliq. 10.00" followed by the exit note.
	 */
	public String getConcatObservacao() {
		StringBuilder b = new StringBuilder();
		b.append(this.getDadosGerais().getTxObservacao() == null ? "" : this.getDadosGerais().getTxObservacao() + "\n");
		b.append(this.transfeRenciaIcms());
		b.append(this.diferencialAliquota());
		b.append(nvl(this.getDadosGerais().getTxObsNotaSaidaEscrita()));
		return b.toString();
	}

	/**
	 * Reads the transfer amount and labels it " tranf. Icms ". An amount of zero or less gives an
	 * empty string, and a null amount throws NullPointerException on unboxing.
	 */
	private String diferencialAliquota() {
		return this.getVlIcmsTransferencia() > 0 ? " tranf. Icms " + formatRelatorio(this.getVlIcmsTransferencia()) : "";
	}

	/**
	 * Reads the rate-differential amount and labels it " dif. Aliq. ". An amount of zero or less
	 * gives an empty string.
	 */
	private String transfeRenciaIcms() {
		return this.getVlDiferencialAliquota() > 0 ? " dif. Aliq. " + formatRelatorio(this.getVlDiferencialAliquota()) : "";
	}

	private String nvl(String txObservacao) {
		return txObservacao == null ? "" : txObservacao;
	}

	/**
	 * Returns an empty string when the account code is null, otherwise the code as decimal text.
	 */
	public String getContaContabil() {return this.getDadosGerais().getCdConta() == null ? "" : "" + this.getDadosGerais().getCdConta();}
	public String getNaturezaOperacao() {return "" + this.getDadosGerais().getCdNaturezaOperacao();};
	
	/**
	 * String concatenation turns a null model into the text "null" instead of throwing.
	 */
	public String getCdModelo() {return "" + this.getDadosGerais().getCdModeloNf();}
	
	public String getDmSituacao() {return "" + this.getDadosGerais().getDmSituacaoNota();}
	
	public void setDadosGerais(ItemEscritaFiscal dadosGerais) {
		this.dadosGerais = dadosGerais;
	}
	
	/**
	 * Returns null, not formatted text, for zero or negative amounts, so callers of the ...Rel
	 * getters must accept null. A null argument throws NullPointerException.
	 */
	private String formatRelatorio(Double valor)
	{
		return valor.doubleValue() > 0 ? df.format(valor) : null;
	}

	public ItemEscritaFiscal getDadosGerais() { return this.dadosGerais; }


	public String getCnpjNota() {
		return this.getDadosGerais().getDmCnpjCpfNota();
	}
	
	public String getNrNcm() {
		return this.getDadosGerais().getNrNcm();
	}
	
	public String getNmNcm() {
		return this.getDadosGerais().getNmClassificacaoFiscal();
	}
	
	public String getCfop() {
		return ""+this.getDadosGerais().getCdNaturezaOperacao()+" - "+this.getDadosGerais().getNmNaturezaOperacao();
	}
	
	public Integer getCdEmpresa(){
		return this.getDadosGerais().getCdEmpresa();	
	}
	
	public String getNmFantasiaEmpresa() {
		return this.getDadosGerais().getNmFantasiaEmpresa();
	}
	
	public String getCdFornecedor(){
		return this.getDadosGerais().getCdPessoa().toString();
	}

	public String getNmFornecedor(){
		return this.getDadosGerais().getNmPessoa();
	}
	
	public Double getVlContabilDIPI(){
		return vlContabil;
	}
	
	/**
	 * Joins the CFOP and the item sequence with a hyphen, so 5102 and 1 give "5102-1". If either
	 * value is null, this throws NullPointerException.
	 */
	public String getCfopCompleto(){
		return this.getCdCfop().toString().concat("-").concat(getDadosGerais().getSqItemNatureza().toString()) ;
	}

	/**
	 * The field is private, so subclasses can change this amount only through this setter.
	 */
	public void setVlIcmsTransferencia(Double vlIcmsTransferencia) {
		this.vlIcmsTransferencia = vlIcmsTransferencia;
	}

	public Double getVlIcmsTransferencia() {
		return vlIcmsTransferencia;
	}

	public String getDmSituacaoNota(){ return this.getDadosGerais().getDmSituacaoNota();}

	public void setVlDiferencialAliquota(Double vlDiferencialAliquota) {
		this.vlDiferencialAliquota = vlDiferencialAliquota;
	}

	public Double getVlDiferencialAliquota() {
		return vlDiferencialAliquota;
	}
}
