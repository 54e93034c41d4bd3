/*
 * Sums productivity records into one total whose sort key is company, operation, machine, adjusted
 * date and shift, plus a set of child AnaliseMaquina rows, one per child index of the record.
 * addProdutividade is the only path that feeds it: each call adds minutes to the matching child,
 * and adds skins, managerial quantity, standard time and time bank to this total. Minute totals
 * are not stored; each getter recomputes them by passing every child through a Rule that tests its
 * stop code, so they reflect all records added so far. Children without a stop code call back
 * getTotalMinutosNaoInformados for their report minutes.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;

public class AnaliseMaquinaTotal implements ProdutividadeMaquinaReportView, Comparable<AnaliseMaquinaTotal> {

	
	/** 
	 * Filhos indexados pelo indice do filho de cada produtividade
	 */
	private Map<String, AnaliseMaquina> filhos = new HashMap<String, AnaliseMaquina>();
	
	private Integer cdEmpresa;
	
	private Integer cdOperacao;
	
	private String nmOperacao;
	
	private String cdMaquina;
	
	private String nmMaquina;
	
	private String cdTurno;
	
	private String nmTurno;

	private LocalDateTime dtInicioTurno;
	
	private LocalDateTime dtFimTurno;
	
	private LocalDate dtInformeAjustada;
	
	/**
	 * Total de minutos previstos para produção
	 */
	private Double qtTempoPadrao = 0.0D;
	
	private Double qtPeles = 0.0D;
	
	private Double qtGerencial = 0.0D;

	/**
	 * Time bank balance: raised by records without a stop code and lowered by stop records that
	 * carry an OP; see addProdutividade.
	 */
	private Double qtPrevistaBancoTempos = 0.0D;
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	
	public Integer getCdOperacao() {
		return cdOperacao;
	}

	
	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	
	public String getNmOperacao() {
		return nmOperacao;
	}

	
	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	
	public String getCdMaquina() {
		return cdMaquina;
	}

	
	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	
	public String getNmMaquina() {
		return nmMaquina;
	}

	
	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	
	public String getCdTurno() {
		return cdTurno;
	}

	
	public void setCdTurno(String cdTurno) {
		this.cdTurno = cdTurno;
	}

	
	public String getNmTurno() {
		return nmTurno;
	}

	
	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	
	public Double getQtPeles() {
		return qtPeles;
	}

	
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	
	public Double getQtGerencial() {
		return qtGerencial;
	}

	
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	
	public Double getQtTempoPadrao() {
		return qtTempoPadrao;
	}

	
	public void setQtTempoPadrao(Double qtTempoPadrao) {
		this.qtTempoPadrao = qtTempoPadrao;
	}

	
	public LocalDateTime getDtInicioTurno() {
		return dtInicioTurno;
	}

	
	public void setDtInicioTurno(LocalDateTime dtInicioTurno) {
		this.dtInicioTurno = dtInicioTurno;
	}

	
	public LocalDateTime getDtFimTurno() {
		return dtFimTurno;
	}

	
	public void setDtFimTurno(LocalDateTime dtFimTurno) {
		this.dtFimTurno = dtFimTurno;
	}

	
	public LocalDate getDtInformeAjustada() {
		return dtInformeAjustada;
	}

	
	public void setDtInformeAjustada(LocalDate dtInformeAjustada) {
		this.dtInformeAjustada = dtInformeAjustada;
	}
	
	/**
	 * Whole minutes between shift start and end, computed by Joda Minutes; e.g. 06:00 to 14:00
	 * gives 480. Both dates must be set, and an end before the start yields a negative count.
	 */
	public Integer getTotalMinutosTrabalhar() {
		return Minutes.minutesBetween(getDtInicioTurno(), getDtFimTurno()).getMinutes();
	}
	
	/**
	 * Minutes of children with stop code "8" are taken out of the shift; e.g. a 480-minute shift
	 * with 60.5 such minutes gives 480 - 60 = 420, because intValue truncates the sum.
	 */
	public Integer getTotalMinutosTrabalharMenosAlmoco() {
		Double minutosAlmoco = somaMinutosFilhoPorRegra(new RegraTipo("8"));
		return getTotalMinutosTrabalhar().intValue() - minutosAlmoco.intValue();
	}

	/**
	 * Shift minutes left unaccounted: the shift net of code "8", minus normal production net of
	 * stops made with an OP, minus general stops, minus code "4" minutes. E.g. 420 - 280 - 50 - 30
	 * = 60; the result goes negative when recorded minutes exceed the shift.
	 */
	public Integer getTotalMinutosNaoInformados() {
		return getTotalMinutosTrabalharMenosAlmoco().intValue() - getTotalMinutosTrabalhadosSemRegra().intValue() - getTotalMinutosParadas().intValue() - getTotalMinutosFaltaProgramacao().intValue();
	}
	
	/**
	 * Minutes without a stop code less every stop counted by getTotalMinutosParadas; e.g. 300 - 50
	 * = 250.
	 */
	public Integer getTotalMinutosTrabalhados() {
		return somaMinutosFilhoPorRegra(new RegraTipo(null)).intValue() - getTotalMinutosParadas().intValue();
	}
	
	/**
	 * Same base, but only stops whose child had an OP are subtracted; e.g. 300 - 20 = 280, the
	 * value getTotalMinutosNaoInformados uses.
	 */
	public Integer getTotalMinutosTrabalhadosSemRegra() {
		return somaMinutosFilhoPorRegra(new RegraTipo(null)).intValue() - getTotalMinutosParadasSemRegra().intValue();
	}
	
	public Integer getTotalMinutosPadrao() {
		return getQtTempoPadrao().intValue();
	}
	
	/**
	 * Children with any stop code other than "8" and "4"; children without a code are excluded
	 * too, because of the null entry.
	 */
	public Integer getTotalMinutosParadas() {
		return somaMinutosFilhoPorRegra(new RegraDiferenteTipo("8", "4", null)).intValue();
	}
	
	/**
	 * Stop-code children whose comOp flag is true; the flag holds the value set by the latest
	 * record added to that child.
	 */
	public Integer getTotalMinutosParadasSemRegra() {
		return somaMinutosFilhoPorRegra(new RegraSomaParadaComOP()).intValue();
	}
	
	public Integer getTotalMinutosFaltaProgramacao() {
		return somaMinutosFilhoPorRegra(new RegraTipo("4")).intValue();
	}

	@Override
	public int compareTo(AnaliseMaquinaTotal o) {
		return this.getOrdenacao().compareTo(o.getOrdenacao());
	}
	
	/**
	 * Chave utilizada para ordenar as instancias de AnaliseMaquinaTotal
	 */
	public GenericKey getOrdenacao() {
				
		// AnaliseMaquina extends this key with the event name, so children sort under their
		// parent.
		return new GenericKey(this.getCdEmpresa(), this.getCdOperacao(), this.getCdMaquina(), this.getDtInformeAjustada(), this.getCdTurno());
	}

	
	public void addProdutividade(ProdutividadeMaquina pMaquina) {
		

		// A new child is built on every call but kept only when the child index is new; otherwise
		// the existing child is reused and this instance dropped.
		AnaliseMaquina analiseMaquinaAtual = new AnaliseMaquina(this);
		
		
		if (this.filhos.containsKey(pMaquina.getIndiceFilho())) {
			analiseMaquinaAtual = this.filhos.get(pMaquina.getIndiceFilho());	
		} else {
			// Only the first record of each child index is passed to BeanUtils.copy; later records
			// with that index just add their minutes below.
			BeanUtils.copy(pMaquina, analiseMaquinaAtual);
			this.filhos.put(pMaquina.getIndiceFilho(), analiseMaquinaAtual);
		}
		
		analiseMaquinaAtual.addProdutividade(pMaquina);
		
		// A null repetition count is taken as once. Skins are multiplied by it, e.g. 10 skins with
		// nrVezes 3 add 30, while qtGerencial is added once whatever the count.
		Integer nrVezes = pMaquina.getNrVezes() == null ? 1 : pMaquina.getNrVezes();  
		
		this.setQtPeles(DecimalUtil.somar(this.getQtPeles(), DecimalUtil.multiplicar(pMaquina.getQtPeles(), nrVezes, 3), 3));
		this.setQtGerencial(DecimalUtil.somar(this.getQtGerencial(), pMaquina.getQtGerencial(), 3));
		
		Double nrTempoPadraoOp = 0D;
		
		// Standard time counts only when OP skins, skins and standard time are all non-null and
		// above zero; otherwise 0 is added and qtTempoPadrao is unchanged.
		if (pMaquina.getQtPelesOp() != null &&
			pMaquina.getQtPeles() != null &&
			pMaquina.getQtTempoPadrao() != null &&
			pMaquina.getQtPelesOp() > 0D &&
			pMaquina.getQtPeles() > 0D &&
			pMaquina.getQtTempoPadrao() > 0D) {
			nrTempoPadraoOp = pMaquina.getQtTempoPadrao();
		}
			
		this.setQtTempoPadrao(DecimalUtil.somar(this.getQtTempoPadrao(), nrTempoPadraoOp, 4));
		
		// A stop with an OP subtracts its planned time, a record without a stop code adds it, and
		// a stop without an OP leaves the balance unchanged.
		if (pMaquina.getDmSiglaParadaMaquina() != null && pMaquina.getIdOrdemProducao() != null) {
			this.setQtPrevistaBancoTempos(DecimalUtil.subtrair(this.getQtPrevistaBancoTempos(), pMaquina.getQtPrevistaBancoTempos(), 16));
		} else
			if (pMaquina.getDmSiglaParadaMaquina() == null) {
				this.setQtPrevistaBancoTempos(DecimalUtil.somar(this.getQtPrevistaBancoTempos(), pMaquina.getQtPrevistaBancoTempos(), 16));
			}
		
	}
	
	/**
	 * Sums qtMinutos of the children the rule accepts, starting at 0, so when no child matches the
	 * result is 0.0.
	 */
	private Double somaMinutosFilhoPorRegra(Rule regra) {
		
		Double minutosTotais = 0D;
		
		for (AnaliseMaquina analiseMaquina : filhos.values()) {
			
			if (regra.evaluate(analiseMaquina)) {
				minutosTotais = DecimalUtil.somar(minutosTotais, analiseMaquina.getQtMinutos(), 3);
			}
		}
		
		return minutosTotais;
	}
	
	
	/**
	 * Predicate over one child, used by somaMinutosFilhoPorRegra to choose whose minutes enter a
	 * total.
	 */
	interface Rule {
		boolean evaluate(AnaliseMaquina analiseMaquina);	
	}


	class RegraTipo implements Rule {
		
		private String tipo;
		
		RegraTipo(String tipo) {
			this.tipo = tipo;
		}
		
		@Override
		public boolean evaluate(AnaliseMaquina analiseMaquina) {
			
			// A null type selects children without a stop code, i.e. normal production; any other
			// type must match the code exactly.
			if (tipo == null) {
				return analiseMaquina.getDmSiglaParadaMaquina() == null;
			}
			
			return tipo.equals(analiseMaquina.getDmSiglaParadaMaquina());
		}
	}

	class RegraDiferenteTipo implements Rule {
		
		private String[] tipos;
		
		RegraDiferenteTipo(String... tipos) {
			this.tipos = tipos;
		}
		
		@Override
		public boolean evaluate(AnaliseMaquina analiseMaquina) {
			
			// A child is accepted only if its code matches none of the listed types; a null entry
			// rejects children without a code.
			for (String tipo : tipos) {
				if (tipo == null) {
					if (analiseMaquina.getDmSiglaParadaMaquina() == null) {
						return false;
					}
				} else
					if (tipo.equals(analiseMaquina.getDmSiglaParadaMaquina())) {
						return false;
					}
				
			}
			
			return true; 
		}
	}

	class RegraSomaParadaComOP implements Rule {
		
		@Override
		public boolean evaluate(AnaliseMaquina analiseMaquina) {
			return 	analiseMaquina.getDmSiglaParadaMaquina() != null &&
					analiseMaquina.getComOp();
		}
	}


	/**
	 * Returns the HashMap's live values view in no set order; AnaliseMaquina is Comparable, so
	 * callers can sort it into report order.
	 */
	public Collection<AnaliseMaquina> getFilhos() {
		return this.filhos.values();
	}


	
	public Double getQtPrevistaBancoTempos() {
		return qtPrevistaBancoTempos;
	}


	
	public void setQtPrevistaBancoTempos(Double qtPrevistaBancoTempos) {
		this.qtPrevistaBancoTempos = qtPrevistaBancoTempos;
	}

	


}
