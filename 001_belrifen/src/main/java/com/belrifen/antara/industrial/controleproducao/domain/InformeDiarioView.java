/*
 * Holds one row of a daily production report: a machine, an operation or a stop event, a
 * production order with its article and colour, and quantities in principal and managerial units,
 * both produced and pointed. When a stop name is set, several getters mask the row: the operation
 * is hidden, and for a stop with no order number the quantities read as zero. Each row also holds
 * the whole result list through setTheList. The total getters run that list through
 * TotalizadorUnidadePrincipalGerencial with an InformeDiarioTotalizadorStrategy, narrowed to this
 * row's adjusted day and machine, to that day only, or not at all.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class InformeDiarioView implements Serializable {

	private static final long serialVersionUID = -6431012738013004249L;
	
	private Date dtInforme;
	
	/**
	 * Source of getDataInformeAjustada, which the day and machine totals use to pick the rows that
	 * share this row's day.
	 */
	private Date dtInformeAjustada;
	
	private Date dtInformeSaida;
	
	private String cdMaquina;

	private String nmMaquina;

	private Integer cdOperacao;

	private String nmOperacao;

	/**
	 * A non-null value marks the row as a stop. getCdOperacao, getNmOperacao, the quantity
	 * getters, getVlPesoReal and getTxOrdemProducao all check it.
	 */
	private String nmEventoParada;

	private Double qtPrincipal;

	private Double qtGerencial;
	
	private String cdUnidadeMedida;
	
	private String cdUnidadeMedidaGer;
	
	private Integer nrOrdemProducao;
	
	private String cdLetraEmpresa;
	
	private String cdLetraAno;
	
	private String cdTipoOrdemProducao;
	
	/**
	 * Overwritten by each getTxOrdemProducao call on a row with no stop name, so this field and
	 * equals/hashCode follow the last text built.
	 */
	private String txOrdemProducao;
	
	private String nmArtigo;
	
	private String nmCor;
	
	private Double vlPesoReal;
	
	private Double qtPrincipalApontada;
	
	private Double qtGerencialApontada;
	
	/**
	 * The full list of report rows this row belongs to. The total getters read it each time
	 * getTotais runs, so they reflect whatever setTheList last stored.
	 */
	private List<InformeDiarioView> theList;
	
	private List<InformeDiarioArtigoView> totaisArtigo;

	/**
	 * @return the dtInforme
	 */
	public Date getDtInforme() {
		return dtInforme;
	}

	/**
	 * @param dtInforme the dtInforme to set
	 */
	public void setDtInforme(Date dtInforme) {
		this.dtInforme = dtInforme;
	}

	/**
	 * @return the dtInformeSaida
	 */
	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	/**
	 * @param dtInformeSaida the dtInformeSaida to set
	 */
	public void setDtInformeSaida(Date dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	/**
	 * @return the cdMaquina
	 */
	public String getCdMaquina() {
		return cdMaquina;
	}

	/**
	 * @param cdMaquina the cdMaquina to set
	 */
	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	/**
	 * @return the nmMaquina
	 */
	public String getNmMaquina() {
		return nmMaquina;
	}

	/**
	 * @param nmMaquina the nmMaquina to set
	 */
	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	/**
	 * @return the cdOperacao
	 */
	public Integer getCdOperacao() {
		// Hidden for any stop row, even one that still carries an order number.
		if( nmEventoParada != null ) {
			return null;
		}
		return cdOperacao;
	}

	/**
	 * @param cdOperacao the cdOperacao to set
	 */
	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	/**
	 * @return the nmOperacao
	 */
	public String getNmOperacao() {
		// A stop row gives an empty string here, not null.
		if( getNmEventoParada() != null ) {
			return "";
		}
		return nmOperacao;
	}

	/**
	 * @param nmOperacao the nmOperacao to set
	 */
	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	/**
	 * @return the nmEventoParada
	 */
	public String getNmEventoParada() {
		return nmEventoParada;
	}

	/**
	 * @param nmEventoParada the nmEventoParada to set
	 */
	public void setNmEventoParada(String nmEventoParada) {
		this.nmEventoParada = nmEventoParada;
	}

	/**
	 * @return the qtPrincipal
	 */
	public Double getQtPrincipal() {
		// Zero only for a pure stop row, one with a stop name and no order number. A stop that
		// still carries an order keeps its stored quantity, which may be null.
		if( getNrOrdemProducao() == null && getNmEventoParada() != null ) {
			return 0.;
		}
		return qtPrincipal;
	}

	/**
	 * @param qtPrincipal the qtPrincipal to set
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	/**
	 * @return the qtGerencial
	 */
	public Double getQtGerencial() {
		if( getNrOrdemProducao() == null && getNmEventoParada() != null ) {
			return 0.;
		}
		return qtGerencial;
	}

	/**
	 * @param qtGerencial the qtGerencial to set
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	/**
	 * @return the qtPrincipalApontada
	 */
	public Double getQtPrincipalApontada() {
		if( getNrOrdemProducao() == null && getNmEventoParada() != null ) {
			return 0.;
		}
		// Unlike getQtPrincipal, an unset pointed quantity reads as 0 rather than null.
		return qtPrincipalApontada == null ? 0. : qtPrincipalApontada;
	}

	/**
	 * @param qtPrincipalApontada the qtPrincipalApontada to set
	 */
	public void setQtPrincipalApontada(Double qtPrincipalApontada) {
		this.qtPrincipalApontada = qtPrincipalApontada;
	}

	/**
	 * @return the qtGerencialApontada
	 */
	public Double getQtGerencialApontada() {
		if( getNrOrdemProducao() == null && getNmEventoParada() != null ) {
			return 0.;
		}
		return qtGerencialApontada == null ? 0. : qtGerencialApontada;
	}

	/**
	 * @param qtGerencialApontada the qtGerencialApontada to set
	 */
	public void setQtGerencialApontada(Double qtGerencialApontada) {
		this.qtGerencialApontada = qtGerencialApontada;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	/**
	 * @return the cdUnidadeMedidaGer
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	/**
	 * @param cdUnidadeMedidaGer the cdUnidadeMedidaGer to set
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * @return the txOrdemProducao
	 */
	public String getTxOrdemProducao() {
		// The stop name takes priority over the order text.
		if( nmEventoParada != null ) {
			return nmEventoParada;
		}
		// Rebuilt on each call from the order parts and stored back into the field, so any value
		// set through setTxOrdemProducao is replaced.
		this.txOrdemProducao = buildTxOrdemProducao();
		if( this.txOrdemProducao != null ) {
			// Example: order 123 with parts "A", "B" and "C", article "Vaqueta" and an empty
			// colour give "123-A-B-C - Vaqueta". An empty or null article or colour adds no
			// separator.
			StringBuffer buffer = new StringBuffer();
			buffer.append(this.txOrdemProducao);
			if( StringUtils.isNotEmpty(nmArtigo) ) {
				buffer.append(" - ");
				buffer.append(nmArtigo);
			}
			if( StringUtils.isNotEmpty(nmCor) ) {
				buffer.append(" - ");
				buffer.append(nmCor);
			}
			return buffer.toString();
		}

		return nmEventoParada == null ? "" : nmEventoParada;
	}
	
	private String buildTxOrdemProducao() {
		// String.format prints a null argument as "null", so a row with no order number gives
		// "null-" followed by the other parts.
		String ordemProducao = String.format("%s-%s-%s-%s",
				nrOrdemProducao,
				cdLetraEmpresa,
				cdLetraAno,
				cdTipoOrdemProducao);
		return ordemProducao;
	}

	/**
	 * @param txOrdemProducao the txOrdemProducao to set
	 */
	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}

	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}

	/**
	 * @param nmCor the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	
	/**
	 * @return the dtInformeAjustada
	 */
	public Date getDtInformeAjustada() {
		return dtInformeAjustada;
	}

	/**
	 * @param dtInformeAjustada the dtInformeAjustada to set
	 */
	public void setDtInformeAjustada(Date dtInformeAjustada) {
		this.dtInformeAjustada = dtInformeAjustada;
	}
	
	public void setTheList(List<InformeDiarioView> result) {
		this.theList = result;
	}
	
	/**
	 * Drops the time of day, so rows from different hours of the same calendar day compare equal.
	 * The "dataInformeAjustada" name passed to the totalizer's with calls matches this getter.
	 */
	public LocalDate getDataInformeAjustada() {
		if( this.dtInformeAjustada ==  null ) {
			return null;
		} else {
			return LocalDate.fromDateFields(this.dtInformeAjustada);
		}
	}
	
	/**
	 * Each call returns a new object. Its getTotais recomputes from theList on every call, passing
	 * this row as the reference for the adjusted day and the machine code, and uses the
	 * produced-quantity strategy.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalMaquina() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencial(), 
						theList).with("dataInformeAjustada", getDataInformeAjustada(), InformeDiarioView.this)
						.with("cdMaquina", getCdMaquina(), InformeDiarioView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * Same as getTotalMaquina but narrowed by adjusted day only, so all machines on that day are
	 * summed.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalDia() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencial(), 
						theList).with("dataInformeAjustada", getDataInformeAjustada(), InformeDiarioView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * No filter: the result covers every row in theList.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGeral() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencial(), 
						theList).getResult();
			}
		};
	}
	
	/**
	 * Same day and machine narrowing as getTotalMaquina, but uses the pointed-quantity strategy.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalMaquinaApontada() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencialApontada(), 
						theList).with("dataInformeAjustada", getDataInformeAjustada(), InformeDiarioView.this)
						.with("cdMaquina", getCdMaquina(), InformeDiarioView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * Pointed-quantity counterpart of getTotalDia, narrowed by adjusted day only.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalDiaApontada() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencialApontada(), 
						theList).with("dataInformeAjustada", getDataInformeAjustada(), InformeDiarioView.this)
						.getResult();
			}
		};
	}
	
	/**
	 * Pointed-quantity total over every row in theList.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalGeralApontada() {
		return new TotalizadorUnidadeMedidaInterface() {
			
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				return new TotalizadorUnidadePrincipalGerencial<InformeDiarioView>(
						InformeDiarioTotalizadorStrategy.createForPrincipalGerencialApontada(), 
						theList).getResult();
			}
		};
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals and reads them directly, so the getter masking for stop
		// rows does not apply. The order number parts, the pointed quantities, vlPesoReal and both
		// lists are left out. The hash changes once getTxOrdemProducao rewrites txOrdemProducao.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cdMaquina == null) ? 0 : cdMaquina.hashCode());
		result = prime * result
				+ ((cdOperacao == null) ? 0 : cdOperacao.hashCode());
		result = prime * result
				+ ((cdUnidadeMedida == null) ? 0 : cdUnidadeMedida.hashCode());
		result = prime * result
				+ ((cdUnidadeMedidaGer == null) ? 0 : cdUnidadeMedidaGer.hashCode());
		result = prime * result + ((dtInforme == null) ? 0 : dtInforme.hashCode());
		result = prime * result + ((dtInformeAjustada == null) ? 0 : dtInformeAjustada.hashCode());
		result = prime * result
				+ ((dtInformeSaida == null) ? 0 : dtInformeSaida.hashCode());
		result = prime * result + ((nmArtigo == null) ? 0 : nmArtigo.hashCode());
		result = prime * result + ((nmCor == null) ? 0 : nmCor.hashCode());
		result = prime * result
				+ ((nmEventoParada == null) ? 0 : nmEventoParada.hashCode());
		result = prime * result
				+ ((nmMaquina == null) ? 0 : nmMaquina.hashCode());
		result = prime * result
				+ ((nmOperacao == null) ? 0 : nmOperacao.hashCode());
		result = prime * result
				+ ((qtGerencial == null) ? 0 : qtGerencial.hashCode());
		result = prime * result
				+ ((qtPrincipal == null) ? 0 : qtPrincipal.hashCode());
		result = prime * result
				+ ((txOrdemProducao == null) ? 0 : txOrdemProducao.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Two rows that differ only in order number parts, pointed quantities, weight or lists
		// compare equal, unless txOrdemProducao was rebuilt differently on each.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		InformeDiarioView other = (InformeDiarioView) obj;
		if (cdMaquina == null) {
			if (other.cdMaquina != null) {
				return false;
			}
		} else if (!cdMaquina.equals(other.cdMaquina)) {
			return false;
		}
		if (cdOperacao == null) {
			if (other.cdOperacao != null) {
				return false;
			}
		} else if (!cdOperacao.equals(other.cdOperacao)) {
			return false;
		}
		if (cdUnidadeMedida == null) {
			if (other.cdUnidadeMedida != null) {
				return false;
			}
		} else if (!cdUnidadeMedida.equals(other.cdUnidadeMedida)) {
			return false;
		}
		if (cdUnidadeMedidaGer == null) {
			if (other.cdUnidadeMedidaGer != null) {
				return false;
			}
		} else if (!cdUnidadeMedidaGer.equals(other.cdUnidadeMedidaGer)) {
			return false;
		}
		if (dtInforme == null) {
			if (other.dtInforme != null) {
				return false;
			}
		} else if (!dtInforme.equals(other.dtInforme)) {
			return false;
		}
		if (dtInformeAjustada == null) {
			if (other.dtInformeAjustada != null) {
				return false;
			}
		} else if (!dtInformeAjustada.equals(other.dtInformeAjustada)) {
			return false;
		}
		if (dtInformeSaida == null) {
			if (other.dtInformeSaida != null) {
				return false;
			}
		} else if (!dtInformeSaida.equals(other.dtInformeSaida)) {
			return false;
		}
		if (nmArtigo == null) {
			if (other.nmArtigo != null) {
				return false;
			}
		} else if (!nmArtigo.equals(other.nmArtigo)) {
			return false;
		}
		if (nmCor == null) {
			if (other.nmCor != null) {
				return false;
			}
		} else if (!nmCor.equals(other.nmCor)) {
			return false;
		}
		if (nmEventoParada == null) {
			if (other.nmEventoParada != null) {
				return false;
			}
		} else if (!nmEventoParada.equals(other.nmEventoParada)) {
			return false;
		}
		if (nmMaquina == null) {
			if (other.nmMaquina != null) {
				return false;
			}
		} else if (!nmMaquina.equals(other.nmMaquina)) {
			return false;
		}
		if (nmOperacao == null) {
			if (other.nmOperacao != null) {
				return false;
			}
		} else if (!nmOperacao.equals(other.nmOperacao)) {
			return false;
		}
		if (qtGerencial == null) {
			if (other.qtGerencial != null) {
				return false;
			}
		} else if (!qtGerencial.equals(other.qtGerencial)) {
			return false;
		}
		if (qtPrincipal == null) {
			if (other.qtPrincipal != null) {
				return false;
			}
		} else if (!qtPrincipal.equals(other.qtPrincipal)) {
			return false;
		}
		if (txOrdemProducao == null) {
			if (other.txOrdemProducao != null) {
				return false;
			}
		} else if (!txOrdemProducao.equals(other.txOrdemProducao)) {
			return false;
		}
		return true;
	}

	/**
	 * @param totaisArtigo the totaisArtigo to set
	 */
	public void setTotaisArtigo(List<InformeDiarioArtigoView> totaisArtigo) {
		this.totaisArtigo = totaisArtigo;
	}

	/**
	 * @return the totaisArtigo
	 */
	public List<InformeDiarioArtigoView> getTotaisArtigo() {
		return totaisArtigo;
	}

	/**
	 * @return the vlPesoReal
	 */
	public Double getVlPesoReal() {
		// A pure stop row gives null here, not zero as the quantity getters do.
		if( getNrOrdemProducao() == null && getNmEventoParada() != null ) {
			return null;
		}
		return vlPesoReal;
	}

	/**
	 * @param vlPesoReal the vlPesoReal to set
	 */
	public void setVlPesoReal(Double vlPesoReal) {
		this.vlPesoReal = vlPesoReal;
	}

	/**
	 * @return the nrOrdemProducao
	 */
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	/**
	 * @param nrOrdemProducao the nrOrdemProducao to set
	 */
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	/**
	 * @return the cdLetraEmpresa
	 */
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	/**
	 * @param cdLetraEmpresa the cdLetraEmpresa to set
	 */
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	/**
	 * @return the cdLetraAno
	 */
	public String getCdLetraAno() {
		return cdLetraAno;
	}

	/**
	 * @param cdLetraAno the cdLetraAno to set
	 */
	public void setCdLetraAno(String cdLetraAno) {
		this.cdLetraAno = cdLetraAno;
	}

	/**
	 * @return the cdTipoOrdemProducao
	 */
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	/**
	 * @param cdTipoOrdemProducao the cdTipoOrdemProducao to set
	 */
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	
	/**
	 * Copies the raw fields, not the masked getter values, and leaves out nmEventoParada, theList
	 * and totaisArtigo. The copy is therefore not a stop row: its getters return the operation,
	 * the quantities and the built order text.
	 */
	public InformeDiarioView createInformeDiarioOrigemApartirDeParada() {
		InformeDiarioView view = new InformeDiarioView();
		view.setDtInforme(this.dtInforme);
		view.setDtInformeAjustada(this.dtInformeAjustada);
		view.setDtInformeSaida(this.dtInformeSaida);
		view.setCdMaquina(this.cdMaquina);
		view.setNmMaquina(this.nmMaquina);
		view.setCdOperacao(this.cdOperacao);
		view.setNmOperacao(this.nmOperacao);
		view.setQtPrincipal(this.qtPrincipal);
		view.setQtGerencial(this.qtGerencial);
		view.setCdUnidadeMedida(this.cdUnidadeMedida);
		view.setCdUnidadeMedidaGer(this.cdUnidadeMedidaGer);
		view.setNrOrdemProducao(this.nrOrdemProducao);
		view.setCdLetraEmpresa(this.cdLetraEmpresa);
		view.setCdLetraAno(this.cdLetraAno);
		view.setCdTipoOrdemProducao(this.cdTipoOrdemProducao);
		// The copied text is replaced as soon as getTxOrdemProducao is called on the copy, because
		// the copy has no stop name.
		view.setTxOrdemProducao(this.txOrdemProducao);
		view.setNmArtigo(this.nmArtigo);
		view.setNmCor(this.nmCor);
		view.setVlPesoReal(this.vlPesoReal);
		view.setQtPrincipalApontada(this.qtPrincipalApontada);
		view.setQtGerencialApontada(this.qtGerencialApontada);
		return view;
	}


}
