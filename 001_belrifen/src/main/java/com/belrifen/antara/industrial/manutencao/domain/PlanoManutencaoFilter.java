package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Classe de filtro de plano de manutenção.
 */
public class PlanoManutencaoFilter implements Serializable {
	
	private Integer nrAno;
	
	private Maquina maquina;
	
	private PeriodicidadeEnum periodicidade;
	
	private EventoManutencao eventoManutencao;
	
	private GrupoEventoManutencao grupoEventoManutencao;
	
	private Integer cdEmpresa;
	
	/**
	 * First week printed by getSemanasToPrint. When it or the final week is null, no week is
	 * printed.
	 */
	private Integer nrSemanaInicial;
	
	private Integer nrSemanaFinal;
	
	private Integer idPlanoManutencao;
	
	/**
	 * Kept as one String and passed through unchanged. No format or separator is checked in this
	 * class.
	 */
	private String nrsOrdensServicoManutencao;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Adiciona um PropertyChangeListener ao objeto.
	 * @param l PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove um PropertyChangeListener do objeto.
	 * @param l PropertyChangeListener
	 */
	public  void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}
	
	/**
	 * Ano do plano de manutenção.
	 * @return Ano do plano de manutenção
	 */
	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Ano do plano de manutenção.
	 * @param nrAno Ano do plano de manutenção
	 */
	public void setNrAno(Integer nrAno) {
		// The previous value is saved before the field is overwritten, so listeners get the real
		// old value.
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	/**
	 * Máquina.
	 * @return Máquina.
	 */
	public Maquina getMaquina() {
		return maquina;
	}

	/**
	 * Máquina.
	 * @param maquina Máquina.
	 */
	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina);
	}

	/**
	 * Periodicidade.
	 * @return Periodicidade.
	 */
	public PeriodicidadeEnum getPeriodicidade() {
		return periodicidade;
	}

	/**
	 * Periodicidade.
	 * @param periodicidade Periodicidade.
	 */
	public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
		PeriodicidadeEnum oldValue = this.periodicidade;
		this.periodicidade = periodicidade;
		changeSupport.firePropertyChange("periodicidade", oldValue, periodicidade);
	}
	
	/**
	 * Evento de manutenção.
	 * @return Evento de manutenção
	 */
	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	/**
	 * Evento de manutenção.
	 * @param eventoManutencao Evento de manutenção
	 */
	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		EventoManutencao oldValue = this.eventoManutencao;
		this.eventoManutencao = eventoManutencao;
		changeSupport.firePropertyChange("eventoManutencao", oldValue, eventoManutencao);
	}
	
	/**
	 * Grupo evento de manutenção.
	 * @return Grupo evento de manutenção.
	 */
	public GrupoEventoManutencao getGrupoEventoManutencao() {
		return grupoEventoManutencao;
	}

	/**
	 * Grupo evento de manutenção.
	 * @param grupoEventoManutencao Grupo evento de manutenção.
	 */
	public void setGrupoEventoManutencao(GrupoEventoManutencao grupoEventoManutencao) {
		GrupoEventoManutencao oldValue = this.grupoEventoManutencao;
		this.grupoEventoManutencao = grupoEventoManutencao;
		changeSupport.firePropertyChange("grupoEventoManutencao", oldValue, grupoEventoManutencao);
	}

	/**
	 * Código da empresa.
	 * @return Código da empresa.
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * Código da empresa.
	 * @param cdEmpresa Código da empresa.
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	/**
	 * Número inicial da semana.
	 * @return Número inicial da semana.
	 */
	public Integer getNrSemanaInicial() {
		return nrSemanaInicial;
	}

	/**
	 * Número inicial da semana.
	 * @param nrSemanaInicial Número inicial da semana.
	 */
	public void setNrSemanaInicial(Integer nrSemanaInicial) {
		Integer oldValue = this.nrSemanaInicial;
		this.nrSemanaInicial = nrSemanaInicial;
		changeSupport.firePropertyChange("nrSemanaInicial", oldValue, nrSemanaInicial);
	}

	/**
	 * Número final da semana.
	 * @return Número final da semana.
	 */
	public Integer getNrSemanaFinal() {
		return nrSemanaFinal;
	}

	/**
	 * Número final da semana.
	 * @param nrSemanaFinal Número final da semana.
	 */
	public void setNrSemanaFinal(Integer nrSemanaFinal) {
		Integer oldValue = this.nrSemanaFinal;
		this.nrSemanaFinal = nrSemanaFinal;
		changeSupport.firePropertyChange("nrSemanaFinal", oldValue, nrSemanaFinal);
	}
	
	/**
	 * Identificador do plano de manutenção.
	 * @return Identificador do plano de manutenção.
	 */
	public Integer getIdPlanoManutencao() {
		return idPlanoManutencao;
	}

	/**
	 * Identificador do plano de manutenção.
	 * @param idPlanoManutencao Identificador do plano de manutenção.
	 */
	public void setIdPlanoManutencao(Integer idPlanoManutencao) {
		Integer oldValue = this.idPlanoManutencao;
		this.idPlanoManutencao = idPlanoManutencao;
		changeSupport.firePropertyChange("idPlanoManutencao", oldValue, idPlanoManutencao);
	}
	
	/**
	 * Números das ordens de serviço de manutenção.
	 * @return Números das ordens de serviço de manutenção.
	 */
	public String getNrsOrdensServicoManutencao() {
		return nrsOrdensServicoManutencao;
	}

	/**
	 * Números das ordens de serviço de manutenção.
	 * @param nrsOrdensServicoManutencao Números das ordens de serviço de manutenção.
	 */
	public void setNrsOrdensServicoManutencao(String nrsOrdensServicoManutencao) {
		String oldValue = this.nrsOrdensServicoManutencao;
		this.nrsOrdensServicoManutencao = nrsOrdensServicoManutencao;
		changeSupport.firePropertyChange("nrsOrdensServicoManutencao", oldValue, nrsOrdensServicoManutencao);
	}
	
	/**
	 * Semanas a serem impressas, da semana inicial até a final (no máximo a semana 54).
	 * @return List com as expressões no formato semanaNN='1' de cada semana a ser impressa.
	 */
	public List<String> getSemanasToPrint() {
		// A new list is returned on each call. It is empty when either bound is null or when the
		// initial week is after the final one.
		List<String> semanasToPrint = new ArrayList<String>();
		if(getNrSemanaInicial() != null && getNrSemanaFinal() != null) {
			// The loop stops at the final week or at week 54, whichever comes first. For example,
			// initial 50 and final 60 yields weeks 50 to 54. The bounds are unboxed here, and the
			// getters are called again on each pass.
			for (int i = getNrSemanaInicial(); i <= getNrSemanaFinal() && i <= 54; i++) {
				// Pads to two digits. Week 3 becomes "03" and week 12 stays "12", so the items
				// read semana03='1' and semana12='1'.
				String nrSemana = StringUtils.leftPad(String.valueOf(i), 2, "0");
				semanasToPrint.add("semana"+nrSemana+"='1'");
			}
		}
		return semanasToPrint;
	}
}
