package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.MaquinaHomemEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.MaquinaOperacao;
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

/**
 * Classe Maquina. 
 */
public class Maquina implements Serializable, Comparable<Maquina> {
	
	/**
	 * Class Maquina is a bean in which every setter fires a PropertyChangeEvent under the field's
	 * own name, so listeners can bind to any field by that name. Identity rests on idMaquina
	 * alone.
	 */
	@LookupFilter (maxLenght = 6)
	private String cdMaquina;
	@LookupProperty (maxLenght = 50)
	private String nmMaquina;
	private Integer nrSetupMinTrocaItem;
	private Integer nrSetupMinTrocaOperacao;
	private Date dataStamp;
	private Integer nrSetupMinTrocaOp;
	private Integer nrFuncionarios;
	private Double qtLoteEconomico;
	private Empresa empresa;
	private Integer nrPrioridade;
	private String usuarioStamp;
	private Double qtCapacidade;
	private Double qtSetupTinta;
	private EstruturaGerencial estruturaGerencial;
	private Integer idMaquina;
	private String dmTipoMaquina;
	private UnidadeMedida unidadeMedida;
	/**
	 * This list stays null until it is set or until addMaquinaOperacao runs, so callers that read
	 * it directly must allow for null.
	 */
	private List<MaquinaOperacao> maquinasOperacoes;
	private String dmSituacao;
	private String dmBoi;
	private String cdMaquinaIntegracao;
	private Operacao setor;
	/**
	 * The setters for the enum, setor and cdMaquinaIntegracao also fire events, but these three
	 * fields are left out of toString.
	 */
	private MaquinaHomemEnum dmTipoCentroTrabalho;
	/**
	 * Mantem as instancias de {@link java.beans.PropertyChangeListener} quando for
	 * requisitado o registro.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Retorna o valor da coluna dmBoi.
	 * 
	 * @return Valor da coluna dmBoi.
	 */
	public String getDmBoi() {
		return dmBoi;
	}
	/**
	 * Altera o valor da coluna dmBoi.
	 * 
	 * @param dmBoi
	 *            Valor da coluna dmBoi.
	 */
	public void setDmBoi(String dmBoi) {
		// The old value is captured before the assignment so the event carries the real previous
		// value. PropertyChangeSupport sends nothing when the old and new values are equal and not
		// null.
		String oldValue = this.dmBoi;
		this.dmBoi = dmBoi;
		changeSupport.firePropertyChange("dmBoi", oldValue, dmBoi);
	}
	/**
	 * Retorna o valor da coluna dmSituacao.
	 * 
	 * @return Valor da coluna dmSituacao.
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}
	/**
	 * Altera o valor da coluna dmSituacao.
	 * 
	 * @param dmSituacao
	 *            Valor da coluna dmSituacao.
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	/**
	 * Adiciona objeto para ser notificado sobre eventos da classe.
	 * 
	 * @param l
	 *            Listener que ira receber os eventos.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Remove objeto da lista de notificacao de eventos da classe.
	 * 
	 * @param l
	 *            Listener que ira receber os eventos.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	/**
	 * Retorna o valor da coluna dmTipoMaquina.
	 * 
	 * @return Valor da coluna dmTipoMaquina.
	 */
	public String getDmTipoMaquina() {
		return dmTipoMaquina;
	}

	/**
	 * Altera o valor da coluna dmTipoMaquina.
	 * 
	 * @param dmTipoMaquina
	 *            Valor da coluna dmTipoMaquina.
	 */
	public void setDmTipoMaquina(String dmTipoMaquina) {
		String oldValue = this.dmTipoMaquina;
		this.dmTipoMaquina = dmTipoMaquina;
		changeSupport.firePropertyChange("dmTipoMaquina", oldValue,
				dmTipoMaquina);
	}
	/**
	 * Retorna o valor da coluna nrSetupMinTrocaItem.
	 * 
	 * @return Valor da coluna nrSetupMinTrocaItem.
	 */
	public Integer getNrSetupMinTrocaItem() {
		return nrSetupMinTrocaItem;
	}

	/**
	 * Altera o valor da coluna nrSetupMinTrocaItem.
	 * 
	 * @param nrSetupMinTrocaItem
	 *            Valor da coluna nrSetupMinTrocaItem.
	 */
	public void setNrSetupMinTrocaItem(Integer nrSetupMinTrocaItem) {
		Integer oldValue = this.nrSetupMinTrocaItem;
		this.nrSetupMinTrocaItem = nrSetupMinTrocaItem;
		changeSupport.firePropertyChange("nrSetupMinTrocaItem", oldValue,
				nrSetupMinTrocaItem);
	}

	/**
	 * Retorna o valor da coluna nrSetupMinTrocaOperacao.
	 * 
	 * @return Valor da coluna nrSetupMinTrocaOperacao.
	 */
	public Integer getNrSetupMinTrocaOperacao() {
		return nrSetupMinTrocaOperacao;
	}

	/**
	 * Altera o valor da coluna nrSetupMinTrocaOperacao.
	 * 
	 * @param nrSetupMinTrocaOperacao
	 *            Valor da coluna nrSetupMinTrocaOperacao.
	 */
	public void setNrSetupMinTrocaOperacao(Integer nrSetupMinTrocaOperacao) {
		Integer oldValue = this.nrSetupMinTrocaOperacao;
		this.nrSetupMinTrocaOperacao = nrSetupMinTrocaOperacao;
		changeSupport.firePropertyChange("nrSetupMinTrocaOperacao", oldValue,
				nrSetupMinTrocaOperacao);
	}

	/**
	 * Retorna o valor da coluna dataStamp.
	 * 
	 * @return Valor da coluna dataStamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Altera o valor da coluna dataStamp.
	 * 
	 * @param dataStamp
	 *            Valor da coluna dataStamp.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Retorna o valor da coluna nrSetupMinTrocaOp.
	 * 
	 * @return Valor da coluna nrSetupMinTrocaOp.
	 */
	public Integer getNrSetupMinTrocaOp() {
		return nrSetupMinTrocaOp;
	}

	/**
	 * Altera o valor da coluna nrSetupMinTrocaOp.
	 * 
	 * @param nrSetupMinTrocaOp
	 *            Valor da coluna nrSetupMinTrocaOp.
	 */
	public void setNrSetupMinTrocaOp(Integer nrSetupMinTrocaOp) {
		Integer oldValue = this.nrSetupMinTrocaOp;
		this.nrSetupMinTrocaOp = nrSetupMinTrocaOp;
		changeSupport.firePropertyChange("nrSetupMinTrocaOp", oldValue,
				nrSetupMinTrocaOp);
	}

	/**
	 * Retorna o valor da coluna nrFuncionarios.
	 * 
	 * @return Valor da coluna nrFuncionarios.
	 */
	public Integer getNrFuncionarios() {
		return nrFuncionarios;
	}

	/**
	 * Altera o valor da coluna nrFuncionarios.
	 * 
	 * @param nrFuncionarios
	 *            Valor da coluna nrFuncionarios.
	 */
	public void setNrFuncionarios(Integer nrFuncionarios) {
		Integer oldValue = this.nrFuncionarios;
		this.nrFuncionarios = nrFuncionarios;
		changeSupport.firePropertyChange("nrFuncionarios", oldValue,
				nrFuncionarios);
	}

	/**
	 * Retorna o valor da coluna qtLoteEconomico.
	 * 
	 * @return Valor da coluna qtLoteEconomico.
	 */
	public Double getQtLoteEconomico() {
		return qtLoteEconomico;
	}

	/**
	 * Altera o valor da coluna qtLoteEconomico.
	 * 
	 * @param qtLoteEconomico
	 *            Valor da coluna qtLoteEconomico.
	 */
	public void setQtLoteEconomico(Double qtLoteEconomico) {
		Double oldValue = this.qtLoteEconomico;
		this.qtLoteEconomico = qtLoteEconomico;
		changeSupport.firePropertyChange("qtLoteEconomico", oldValue,
				qtLoteEconomico);
	}

	/**
	 * Retorna o valor da coluna empresa.
	 * 
	 * @return Valor da coluna empresa.
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Altera o valor da coluna empresa.
	 * 
	 * @param empresa
	 *            Valor da coluna empresa.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Retorna o valor da coluna nmMaquina.
	 * 
	 * @return Valor da coluna nmMaquina.
	 */
	public String getNmMaquina() {
		return nmMaquina;
	}

	/**
	 * Altera o valor da coluna nmMaquina.
	 * 
	 * @param nmMaquina
	 *            Valor da coluna nmMaquina.
	 */
	public void setNmMaquina(String nmMaquina) {
		String oldValue = this.nmMaquina;
		this.nmMaquina = nmMaquina;
		changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);
	}

	/**
	 * Retorna o valor da coluna nrPrioridade.
	 * 
	 * @return Valor da coluna nrPrioridade.
	 */
	public Integer getNrPrioridade() {
		return nrPrioridade;
	}

	/**
	 * Altera o valor da coluna nrPrioridade.
	 * 
	 * @param nrPrioridade
	 *            Valor da coluna nrPrioridade.
	 */
	public void setNrPrioridade(Integer nrPrioridade) {
		Integer oldValue = this.nrPrioridade;
		this.nrPrioridade = nrPrioridade;
		changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
	}

	/**
	 * Retorna o valor da coluna usuarioStamp.
	 * 
	 * @return Valor da coluna usuarioStamp.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Altera o valor da coluna usuarioStamp.
	 * 
	 * @param usuarioStamp
	 *            Valor da coluna usuarioStamp.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Retorna o valor da coluna qtCapacidade.
	 * 
	 * @return Valor da coluna qtCapacidade.
	 */
	public Double getQtCapacidade() {
		return qtCapacidade;
	}

	/**
	 * Altera o valor da coluna qtCapacidade.
	 * 
	 * @param qtCapacidade
	 *            Valor da coluna qtCapacidade.
	 */
	public void setQtCapacidade(Double qtCapacidade) {
		Double oldValue = this.qtCapacidade;
		this.qtCapacidade = qtCapacidade;
		changeSupport.firePropertyChange("qtCapacidade", oldValue, qtCapacidade);
	}

	/**
	 * Setter of the property <tt>qtSetupTinta</tt>
	 * 
	 * @param qtSetupTinta
	 *            the qtSetupTinta to set
	 * 
	 */
	public void setQtSetupTinta(Double qtSetupTinta) {
		Double oldValue = this.qtSetupTinta;
		this.qtSetupTinta = qtSetupTinta;
		changeSupport.firePropertyChange("qtSetupTinta", oldValue, qtSetupTinta);
	}

	/**
	 * Getter of the property <tt>qtSetupTinta</tt>
	 * 
	 * @return Returns the qtSetupTinta.
	 */
	public Double getQtSetupTinta() {
		return qtSetupTinta;
	}

	/**
	 * Retorna o valor da coluna idMaquina.
	 * 
	 * @return Valor da coluna idMaquina.
	 */
	public Integer getIdMaquina() {
		return idMaquina;
	}

	/**
	 * Altera o valor da coluna idMaquina.
	 * 
	 * @param idMaquina
	 *            Valor da coluna idMaquina.
	 */
	public void setIdMaquina(Integer idMaquina) {
		Integer oldValue = this.idMaquina;
		this.idMaquina = idMaquina;
		changeSupport.firePropertyChange("idMaquina", oldValue, idMaquina);
	}

	/**
	 * Altera o valor da coluna cdMaquina.
	 * 
	 * @param cdMaquina
	 *            Valor da coluna cdMaquina.
	 */

	public void setCdMaquina(String cdMaquina) {
		String oldValue = this.cdMaquina;
		this.cdMaquina = cdMaquina;
		changeSupport.firePropertyChange("cdMaquina", oldValue, cdMaquina);
	}

	/**
	 * Retorna o valor da coluna Estrutura Gerencial.
	 * 
	 * @return Valor da coluna estruturaGerencial.
	 */
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	/**
	 * Seta o valor de EstruturaGerencial no atributo estruturaGerencial
	 * 
	 * @param gerencial
	 *            Valor da coluna estruturaGerencial.
	 */

	public void setEstruturaGerencial(EstruturaGerencial gerencial) {
		EstruturaGerencial oldValue = estruturaGerencial;
		this.estruturaGerencial = gerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue,
				gerencial);
	}

	public String getCdMaquina() {
		return cdMaquina;
	}
	
	

	/**
	 * Getter of the property <tt>unidadeMedida</tt>
	 * 
	 * @return Returns the unidadeMedida.
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}


	/**
	 * Setter of the property <tt>unidadeMedida</tt>
	 * 
	 * @param unidadeMedida
	 *            the unidadeMedida to set
	 * 
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}

	/**
	 * Getter of the property <tt>maquinasOperacoes</tt>
	 * 
	 * @return Returns the maquinasOperacoes.
	 */
	public List<MaquinaOperacao> getMaquinasOperacoes() {
		return maquinasOperacoes;
	}


	/**
	 * Setter of the property <tt>maquinasOperacoes</tt>
	 * 
	 * @param maquinasOperacoes
	 *            the maquinasOperacoes to set
	 * 
	 */
	public void setMaquinasOperacoes(List<MaquinaOperacao> maquinasOperacoes) {
		List<MaquinaOperacao> oldValue = this.maquinasOperacoes;
		this.maquinasOperacoes = maquinasOperacoes;
		changeSupport.firePropertyChange("maquinasOperacoes", oldValue,
				maquinasOperacoes);
	}

	/**
	 * The list is created on first use, so this works on a fresh instance. No event is fired and
	 * duplicates are not checked.
	 */
	public void addMaquinaOperacao(MaquinaOperacao maquinaOperacao) {
		if (maquinasOperacoes == null) {
			maquinasOperacoes = new ArrayList<MaquinaOperacao>();
		}
		maquinasOperacoes.add(maquinaOperacao);
	}

	/**
	 * The link is only marked with situacao "I" and the user stamp; it stays in maquinasOperacoes,
	 * and this machine's own fields do not change.
	 */
	public void inativeMaquinaOperacao(MaquinaOperacao maquinaOperacao, String usuarioStamp) {
		maquinaOperacao.setUsuarioStamp(usuarioStamp);
		maquinaOperacao.setDmSituacao("I");
	}
	
	/**
	 * Returns the first link whose operacao equals the argument, or null when nothing matches. A
	 * null list or a link with a null operacao raises NullPointerException.
	 */
	public MaquinaOperacao getMaquinaOperacao(Operacao operacao) {
		for (MaquinaOperacao maquinaOperacao : getMaquinasOperacoes()) {
			if (maquinaOperacao.getOperacao().equals(operacao)) {
				return maquinaOperacao;
			}
		}
		return null;
	}

	/**
	 * Compares each link's maquina using Maquina.equals, which is by idMaquina, so a machine
	 * without an id never matches and the result is null.
	 */
	public MaquinaOperacao getMaquinaOperacao(Maquina maquina) {
		for (MaquinaOperacao maquinaOperacao : getMaquinasOperacoes()) {
			if (maquinaOperacao.getMaquina().equals(maquina)) {
				return maquinaOperacao;
			}
		}
		return null;
	}
	
	/**
	 * Two instances without an idMaquina are never equal, not even to a copy, though an instance
	 * is still equal to itself. Objects not yet saved therefore behave as distinct in sets and
	 * lists.
	 */
	public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Maquina)) {
            return false;
        }
        Maquina castedObj = (Maquina) obj;
        if (idMaquina == null || castedObj.getIdMaquina() == null) {
            return false;
        }
        else {
            return idMaquina.equals(castedObj.getIdMaquina());
        }
    }
	
	/**
     * {@inheritDoc}
     */
    public int hashCode() {
 	   // This hash uses the same single field as equals, so the two stay consistent. Setting
 	   // idMaquina after the object is placed in a hashed collection changes the hash and the
 	   // object can no longer be found there.
 	   return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMaquina);
    }

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Maquina:");
		buffer.append(" idMaquina: ");
		buffer.append(idMaquina);
		buffer.append(" cdMaquina: ");
		buffer.append(cdMaquina);
		buffer.append(" nmMaquina: ");
		buffer.append(nmMaquina);
		buffer.append(" nrFuncionarios: ");
		buffer.append(nrFuncionarios);
		buffer.append(" nrPrioridade: ");
		buffer.append(nrPrioridade);
		buffer.append(" nrSetupMinTrocaItem: ");
		buffer.append(nrSetupMinTrocaItem);
		buffer.append(" nrSetupMinTrocaOp: ");
		buffer.append(nrSetupMinTrocaOp);
		buffer.append(" nrSetupMinTrocaOperacao: ");
		buffer.append(nrSetupMinTrocaOperacao);
		buffer.append(" qtLoteEconomico: ");
		buffer.append(qtLoteEconomico);
		buffer.append(" qtCapacidade: ");
		buffer.append(qtCapacidade);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Throws NullPointerException when cdMaquina or nmMaquina is null. For example, "001" and
	 * "Prensa" give "001 - Prensa".
	 */
	public String toFormattedString() {
		return getCdMaquina().concat(" - ").concat(getNmMaquina());
	}
	
	/**
	 * These tests are true only for the exact codes "F" and "S" in dmTipoMaquina. A null value
	 * gives false rather than an exception.
	 */
	public boolean isFulao() {
		return "F".equals(getDmTipoMaquina());
	}

	public boolean isSecadorAereo() {
		return "S".equals(getDmTipoMaquina());
	}
	
	public Operacao getSetor() {
		return setor;
	}
	
	public void setSetor(Operacao setor) {
		Object oldValue = this.setor;
		this.setor = setor;
		changeSupport.firePropertyChange("setor", oldValue, setor);
	}
	
	/**
	 * Ordena pelo id da estrutura gerencial; maquinas sem estrutura ficam por ultimo.
	 */
	@Override
	public int compareTo(Maquina o2) {
		// Machines without an estrutura gerencial sort after those that have one. Two such
		// machines compare as equal.
		if (getEstruturaGerencial() == null)
			return (o2.getEstruturaGerencial() == null) ? 0 : 1;
		if (o2.getEstruturaGerencial() == null)
			return -1;
		if ((getEstruturaGerencial() != null) && (o2.getEstruturaGerencial() != null))
		{
			// Unboxing throws NullPointerException when the id is null. The subtraction could
			// overflow for ids far apart, for example Integer.MIN_VALUE against 1.
			int um = getEstruturaGerencial().getIdEstruturaGerencial();
			int dois = o2.getEstruturaGerencial().getIdEstruturaGerencial();
			return (um - dois);
		}
		// This return cannot be reached, because the checks above cover every case.
		return 0;
	}
	public void setDmTipoCentroTrabalho(MaquinaHomemEnum dmTipoCentroTrabalho) {
		Object oldValue = this.dmTipoCentroTrabalho;
		this.dmTipoCentroTrabalho = dmTipoCentroTrabalho;
		changeSupport.firePropertyChange("dmTipoCentroTrabalho", oldValue, dmTipoCentroTrabalho);
	}
	
	public MaquinaHomemEnum getDmTipoCentroTrabalho() {
		return dmTipoCentroTrabalho;
	}
	
	public String getCdMaquinaIntegracao() {
		return cdMaquinaIntegracao;
	}
	
	public void setCdMaquinaIntegracao(String cdMaquinaIntegracao) {
		Object oldValue = this.cdMaquinaIntegracao;
		this.cdMaquinaIntegracao = cdMaquinaIntegracao;
		changeSupport.firePropertyChange("cdMaquinaIntegracao", oldValue, cdMaquinaIntegracao);
	}
}
