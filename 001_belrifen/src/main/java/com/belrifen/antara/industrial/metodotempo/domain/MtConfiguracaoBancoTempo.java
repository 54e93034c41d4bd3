package com.belrifen.antara.industrial.metodotempo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * A time-bank configuration for one company and operation/sector over a validity range, holding
 * its items; each setter fires a property change event so bound listeners see the old and new
 * value.
 */
public class MtConfiguracaoBancoTempo implements Serializable {
	
	/**
	 * Identificador do Banco tempo.
	 */
	@LookupFilter(maxLenght = 4)
	private Long idMtConfiguracaoBancoTempo;

	/**
	 * Campo responsável pelo usuário que está realizando alteração nesta classe.
	 */
	private String usuarioStamp;

	/**
	 * Campo responsável pela data que ocorreu uma alteração nesta classe.
	 */
	private Date dataStamp;

	/**
	 * Data inicial de validade do banco de tempo.
	 */
	private LocalDate dtValidadeInicio;
	
	/**
	 * Data final de validade do banco de tempo.
	 */
	private LocalDate dtValidadeFim;

	/**
	 * Empresa a qual pertence o banco de tempo.
	 */
	private Empresa empresa;

	/**
	 * Operação/Setor que está associdada ao banco de tempo.
	 */
	private Operacao operacaoSetor;

	/**
	 * Unidade de medida da configuração.
	 */
	private UnidadeMedida unidadeMedida;
	
	/**
	 * Lista de itens de Banco tempo associados a este banco de tempos.
	 */
	private List<MtConfiguracaoBancoTempoItem> mtConfiguracoesBancosTemposItens;

	/**
	 * Construtor da classe.
	 */
	public MtConfiguracaoBancoTempo() {
		
	}
	
	/*
	 * OBS:
	 * O código abaixo implementa a função de pattern listener (eventos).
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Metodo responsável por adicionar um listener de eventos a classe.
	 * 
	 * @param l objeto listener que será adicionado.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Metodo responsável por desfazer a ligação da classe com o listener, de
	 * eventos.
	 * 
	 * @param l objeto listener que será removido.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Método para definir critério para comparação entre objetos.
	 * 
	 * @param obj objeto de origem.
	 * @return <true> caso seja o mesmo objeto, ou <idMtConfiguracaoBancoTempo>
	 *         forem iguais.<br>
	 *         <false> caso <idMtConfiguracaoBancoTempo> forem diferentes.
	 */
	public boolean equals(final Object obj) {
		// Identity is the database id alone; two unsaved instances with null ids are never equal,
		// even when every other field matches.
		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof MtConfiguracaoBancoTempo))
			return false;

		MtConfiguracaoBancoTempo castedObj = (MtConfiguracaoBancoTempo) obj;

		// A null id on either side returns false, so a transient object equals only itself.
		if (idMtConfiguracaoBancoTempo == null
				|| castedObj.getIdMtConfiguracaoBancoTempo() == null) {
			return false;
		}

		return (idMtConfiguracaoBancoTempo.equals(castedObj
				.getIdMtConfiguracaoBancoTempo()));
	}

	/**
	 * Método para calcular um valor de <hashcode> com base em um critério
	 * definido.
	 * 
	 * @return hashcode da classe.
	 */
	public int hashCode() {
		// The hash uses the class name and the id, matching equals; changing the id while the
		// object is in a hash set or map leaves it in the wrong bucket.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMtConfiguracaoBancoTempo);
	}

	/**
	 * Métato para obter o identificador da Configuração de Banco Tempo.
	 * 
	 * @return identificador da configuração banco tempo.
	 */
	public Long getIdMtConfiguracaoBancoTempo() {
		return this.idMtConfiguracaoBancoTempo;
	}

	/**
	 * Método para definir o valor de <idMtConfiguracaoBancoTempo>.
	 * 
	 * @param idMtConfiguracaoBancoTempo valor do identificador do banco tempo que
	 *                                   será definido.
	 */
	public void setIdMtConfiguracaoBancoTempo(final Long idMtConfiguracaoBancoTempo) {
		Long oldValue = this.idMtConfiguracaoBancoTempo;
		this.idMtConfiguracaoBancoTempo = idMtConfiguracaoBancoTempo;
		// PropertyChangeSupport fires no event when old and new values are both non-null and
		// equal, so setting the same value again is silent.
		changeSupport.firePropertyChange("idMtConfiguracaoBancoTempo",
				oldValue, idMtConfiguracaoBancoTempo);
	}

	/**
	 * Método para obter nome do usuário responsável pela alteração da classe.
	 * 
	 * @return usuário da sessão.
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	/**
	 * Método para definir nome do usuário responsável por realizar alteração da
	 * classe.
	 * 
	 * @param usuarioStamp usuário da ação que será atualizado.
	 */
	public void setUsuarioStamp(final String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Método para obter a data em que ocorrreu a alteração que originou a criação
	 * do objeto.
	 * 
	 * @return data de alteração.
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Método para definir a data de alteração que originou a criação/atualização do
	 * objeto.
	 * 
	 * @param dataStamp data de alteração a ser definida.
	 */
	public void setDataStamp(final Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Método para obter o valor de início da validade.
	 * 
	 * @return o início da validade.
	 */
	public LocalDate getDtValidadeInicio() {
		return this.dtValidadeInicio;
	}
	
	/**
	 * Método para definir o valor de início da validade.
	 * 
	 * @param dtValidadeInicio início validade banco de tempo que será definido.
	 */
	public void setDtValidadeInicio(final LocalDate dtValidadeInicio) {
		LocalDate oldValue = this.dtValidadeInicio;
		this.dtValidadeInicio = dtValidadeInicio;
		changeSupport.firePropertyChange("dtValidadeInicio", oldValue, dtValidadeInicio);
	}

	/**
	 * Método para obter o valor de fim da validade.
	 * 
	 * @return o fim da validade.
	 */
	public LocalDate getDtValidadeFim() {
		return this.dtValidadeFim;
	}
	
	/**
	 * Método para definir o valor de fim da validade.
	 * 
	 * @param dtValidadeFim fim validade banco de tempo que será definido.
	 */
	public void setDtValidadeFim(final LocalDate dtValidadeFim) {
		LocalDate oldValue = this.dtValidadeFim;
		this.dtValidadeFim = dtValidadeFim;
		changeSupport.firePropertyChange("dtValidadeFim", oldValue, dtValidadeFim);
	}
	
	/**
	 * Método para obter uma empresa.
	 * 
	 * @return objeto empresa.
	 */
	public Empresa getEmpresa() {
		return this.empresa;
	}

	/**
	 * Método para definir a empresa.
	 * 
	 * @param empresa objeto empresa a ser definida.
	 */
	public void setEmpresa(final Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",
				oldValue, empresa);
	}
	
	/**
	 * Método para obter uma operação/setor.
	 * 
	 * @return objeto operação/setor.
	 */
	public Operacao getOperacaoSetor() {
		return this.operacaoSetor;
	}

	/**
	 * Método para definir a operação/setor.
	 * 
	 * @param operacaoSetor objeto operação/setor a ser definida.
	 */
	public void setOperacaoSetor(final Operacao operacaoSetor) {
		Operacao oldValue = this.operacaoSetor;
		this.operacaoSetor = operacaoSetor;
		changeSupport.firePropertyChange("operacaoSetor",
				oldValue, operacaoSetor);
	}
	
	/**
	 * Método para obter a unidade de medida.
	 * 
	 * @return objeto unidade e medida.
	 */
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	/**
	 * Método para definir a unidade de medida.
	 * 
	 * @param unidadeMedida objeto unidade de medida a ser definida.
	 */
	public void setUnidadeMedida(final UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida",
				oldValue, unidadeMedida);
	}
	

	/**
	 * Creates the list lazily so callers can add items without a null check; this direct access
	 * does not fire a property change event.
	 */
	public List<MtConfiguracaoBancoTempoItem> getMtConfiguracoesBancosTemposItens() {
		if(null == mtConfiguracoesBancosTemposItens) {
			mtConfiguracoesBancosTemposItens = new ArrayList<>();
		}
		return mtConfiguracoesBancosTemposItens;
	}

	/**
	 * Returns the first item whose dmBancoTempo equals the given domain, or null when none
	 * matches; with duplicate domains the later items are never returned.
	 */
	public MtConfiguracaoBancoTempoItem getMtConfiguracaoBancoTempoItemByDomain(String domain) {
		MtConfiguracaoBancoTempoItem singleResult = null;
		// This reads through the lazy getter, so a configuration whose list was never
		// initialized finds no item and returns null.
		for (MtConfiguracaoBancoTempoItem mtConfiguracaoBancoTempoItem : getMtConfiguracoesBancosTemposItens()) {
			// An item with a null dmBancoTempo throws NullPointerException here; the comparison is
			// case-sensitive.
			if(mtConfiguracaoBancoTempoItem.getDmBancoTempo().equals(domain)) {
				singleResult = mtConfiguracaoBancoTempoItem;
				break;
			}
		}
		return singleResult;
	}

	public void setMtConfiguracoesBancosTemposItens(
			List<MtConfiguracaoBancoTempoItem> mtConfiguracoesBancosTemposItens) {
		// Replaces the list reference itself; the old list is reported to listeners but is not
		// copied or cleared.
		List<MtConfiguracaoBancoTempoItem> oldValue = this.mtConfiguracoesBancosTemposItens;
		this.mtConfiguracoesBancosTemposItens = mtConfiguracoesBancosTemposItens;
		changeSupport.firePropertyChange("mtConfiguracoesBancosTemposItens",
				oldValue, mtConfiguracoesBancosTemposItens);
	}
	
	/**
	 * Gives lookups a display name, with an empty string when no operation/sector is set, so the
	 * column never shows null.
	 */
	@LookupProperty(maxLenght = 70)
	public String getNmOperacaoSetor() {
		return operacaoSetor != null ? operacaoSetor.getNmOperacao() : "";
	}
	
}
