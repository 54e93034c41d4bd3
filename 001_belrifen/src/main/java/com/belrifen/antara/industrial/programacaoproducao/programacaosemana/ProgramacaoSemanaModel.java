package com.belrifen.antara.industrial.programacaoproducao.programacaosemana;

import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.CalendarioTurnoDia;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.programacaoproducao.domain.ProgramacaoTurnoDia;
import com.belrifen.ui.usability.SemanaAno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.joda.time.LocalDate;

/**
 * Representa uma programação da semana
 *
 */
public class ProgramacaoSemanaModel implements Serializable {

	/**
	 * Keyed by cdPontoProgramacao through the comparator, so two points with the same code share
	 * one row and rows come out in code order.
	 */
	private Map<PontoProgramacao, LinhaProgramacao> linhasProgramacoes;

	private SemanaAno week;
	
	private boolean hasSelection = false;
	
	private Set<OrdemProducao> ordensProducoes = new HashSet<OrdemProducao>();

	/**
	 * Instancia a model de programação da semana
	 */
	public ProgramacaoSemanaModel() {
		this.linhasProgramacoes = new TreeMap<PontoProgramacao, LinhaProgramacao>(new PontoProgramacaoComparator());
	}

	/**
	 * Adiciona uma programação a grade
	 * @param programacaoTurnoDia
	 */
	public void addProgramacao(ProgramacaoTurnoDia programacaoTurnoDia) {
		PontoProgramacao pontoProgramacao = getPonto(programacaoTurnoDia.getCalendarioTurnoDia());
		// The first programação decides the week; later ones outside that week are left out of the
		// grid and their ordens are not collected.
		inicializaDatas(programacaoTurnoDia);
		if (week.contains(programacaoTurnoDia.getCalendarioTurnoDia().getDtCalendarioTurnoDia())) {
		    
		    for (OpProgramacao opProgramacao : programacaoTurnoDia.getProgramacoes()) {
                // Ordens are collected only from programações that fall inside the week.
                this.ordensProducoes.add(opProgramacao.getOrdemProducao());
            }
		    
			if (!linhasProgramacoes.containsKey(pontoProgramacao)) {
				LinhaProgramacao linhaProgramacao = new LinhaProgramacao(pontoProgramacao);
				linhasProgramacoes.put(pontoProgramacao, linhaProgramacao);
			}
			linhasProgramacoes.get(pontoProgramacao).addProgramacao(programacaoTurnoDia);
		}
	}

	/**
	 * Retorna o ponto de programação a partir do calendário de produção 
	 * @param calendarioTurnoDia
	 * @return
	 */
	private PontoProgramacao getPonto(CalendarioTurnoDia calendarioTurnoDia) {
		PontoProgramacao pontoProgramacao = calendarioTurnoDia.getCalendarioTurno().getCalendarioSetor().getPontoProgramacao();
		return pontoProgramacao;
	}

	/**
	 * Inicializa as datas da semana, se necessário
	 * @param programacaoTurnoDia
	 */
	private void inicializaDatas(ProgramacaoTurnoDia programacaoTurnoDia) {
		if (week == null) {
			CalendarioTurnoDia calendarioTurnoDia = programacaoTurnoDia.getCalendarioTurnoDia();
			week = SemanaAno.fromLocalDate(calendarioTurnoDia.getDtCalendarioTurnoDia());
		}
	}

	/**
	 * Data inicial da semana 
	 * @return
	 */
	public LocalDate getDataInicial() {
		return week == null ? null : week.getDtInicial();
	}

	/**
	 * Data final da semana 
	 * @return
	 */
	public LocalDate getDataFinal() {
		return week == null ? null : week.getDtFinal();
	}

	/**
	 * @return Retora a lista de pontos de programação de produção da programação da semana
	 */
	public List<PontoProgramacao> getPontos() {
		// Returns a read-only snapshot of the keys in code order.
		return Collections.unmodifiableList(new ArrayList<PontoProgramacao>(linhasProgramacoes.keySet()));
	}

	/**
	 * Comparador de pontos de programação de produção, por código de ponto
	 */
	class PontoProgramacaoComparator implements Comparator<PontoProgramacao>, Serializable {

		@Override
		public int compare(PontoProgramacao o1, PontoProgramacao o2) {
			return o1.getCdPontoProgramacao().compareTo(o2.getCdPontoProgramacao());
		}

	}

	/**
	 * Adiciona um calendário para a linha
	 * @param calendarioTurnoDia
	 */
	public void addCalendario(CalendarioTurnoDia calendarioTurnoDia) {
		PontoProgramacao pontoProgramacao = getPonto(calendarioTurnoDia);
		// Assumes the point already has a row; a calendar for a point with no programação in the
		// week makes this null and throws NullPointerException.
		LinhaProgramacao linhaProgramacao = linhasProgramacoes.get(pontoProgramacao);
		linhaProgramacao.addCalendario(calendarioTurnoDia);
	}

	/**
	 * Verifica se o ponto de programacao desta programacaoTurnoDia requer
	 * um calendario  
	 * @param programacaoTurnoDia
	 * @return
	 */
	public boolean requiresCalendario(ProgramacaoTurnoDia programacaoTurnoDia) {
		PontoProgramacao pontoProgramacao = getPonto(programacaoTurnoDia.getCalendarioTurnoDia());
		// Same assumption: the point must already have a row.
		LinhaProgramacao linhaProgramacao = linhasProgramacoes.get(pontoProgramacao);
		return linhaProgramacao.requiresCalendario();
	}
	
	/**
	 * Retorna a célula de uma determinada linha e coluna
	 * da grade de programação da semana
	 * [x - coluna], [y - linha]
	 * @param x coluna
	 * @param y linha
	 * @return
	 */
	public CelulaProgramacao getCelula(int x, int y){
	    Iterator<LinhaProgramacao> iterator = this.linhasProgramacoes.values().iterator();
	    LinhaProgramacao linha = null;
	    // Moves forward y+1 times so that linha ends at row y (0-based); a y beyond the row count
	    // throws NoSuchElementException.
	    while (y >= 0){
	        linha = iterator.next();
	        y--;
	    }
        return linha.getCelula(x);
	}

    /**
     * @param hasSelection the hasSelection to set
     */
    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    /**
     * @return the hasSelection
     */
    public boolean hasSelection() {
        return hasSelection;
    }

    /**
     * Conjunto de ordens de produção dos produtos alocados à Programação da Semana
     * 
     * @return Set<OrdemProducao> Conjunto de ordens-de-produção
     */
    public Set<OrdemProducao> getOrdensProducoes() {
        // Returns the live set, so callers' changes show up in the model.
        return ordensProducoes;
    }
	  

}
