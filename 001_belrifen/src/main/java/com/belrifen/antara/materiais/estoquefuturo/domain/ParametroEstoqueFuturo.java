/*
 * Holds one company's future-stock settings: an on/off flag, a co-product origin, a production
 * mode, and three lists. The lists are order-type rules, each tagged with a
 * ProducaoEstoqueFuturoEnum category, plus restriction and control lists of DetalheCaracteristica.
 * Every setter fires a bound-property event through one shared PropertyChangeSupport, so listeners
 * see each change with its old and new value. The rule list is read in two ways: filtered by
 * category into a fresh list, or probed per order type with one boolean check per category, which
 * isTipoOpValida ORs together. The is… and has… checks loop over the lists directly, so those
 * lists must be non-null first.
 */
package com.belrifen.antara.materiais.estoquefuturo.domain;

import com.belrifen.antara.enums.OrigemCoProduto;
import com.belrifen.antara.enums.ProducaoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParametroEstoqueFuturo implements Serializable {

	/**
	 * Sole input to equals and hashCode, so changing it while the object sits in a hash-based
	 * collection strands it there.
	 */
	private Integer idParametroEstoqueFuturo;
	private SimNao dmUtilizaEstoqueFuturo;
	private OrigemCoProduto dmOrigemCoProduto;
	private ProducaoEstoqueFuturoEnum dmProducao;
	private Empresa empresa;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Entries added through addTipoOpProducaoEstoqueFuturo point back to this instance; entries
	 * set through the setter keep whatever parent they already had.
	 */
	private List<ParametroEstoqueFuturoTipoOp> tiposOrdensProducoes;
	private List<DetalheCaracteristica> estadosPelesRestricoes;
	private List<DetalheCaracteristica> estadosPelesControles;
	
	/**
	 * Created per instance with this object as the event source; every setter below routes through
	 * it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdParametroEstoqueFuturo() {
		return this.idParametroEstoqueFuturo;
	}

	public void setIdParametroEstoqueFuturo(Integer idParametroEstoqueFuturo) {
		Object oldValue = this.idParametroEstoqueFuturo;
		this.idParametroEstoqueFuturo = idParametroEstoqueFuturo;

		this.changeSupport.firePropertyChange("idParametroEstoqueFuturo",
				oldValue, this.idParametroEstoqueFuturo);
	}

	public SimNao getDmUtilizaEstoqueFuturo() {
		return dmUtilizaEstoqueFuturo;
	}
	
	public OrigemCoProduto getDmOrigemCoProduto() {
		return dmOrigemCoProduto;
	}
	
	public void setDmOrigemCoProduto(OrigemCoProduto dmOrigemCoProduto) {
		// Java evaluates arguments left to right, so the old field value is read before the
		// embedded assignment stores the new one, and the event still carries old then new.
		this.changeSupport.firePropertyChange("dmOrigemCoProduto", this.dmOrigemCoProduto, this.dmOrigemCoProduto=dmOrigemCoProduto);
	}

	public void setDmUtilizaEstoqueFuturo(SimNao dmUtilizaEstoqueFuturo) {
		Object oldValue = this.dmUtilizaEstoqueFuturo;
		this.dmUtilizaEstoqueFuturo = dmUtilizaEstoqueFuturo;

		this.changeSupport.firePropertyChange("dmUtilizaEstoqueFuturo",
				oldValue, this.dmUtilizaEstoqueFuturo);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;

		this.changeSupport.firePropertyChange("dataStamp", oldValue,
				this.dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;

		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				this.usuarioStamp);
	}

	/**
	 * Equality rests on the id alone: two instances match only when both ids are non-null and
	 * equal, so an instance with a null id equals nothing but itself, which is caught by the
	 * identity check.
	 */
	public boolean equals(Object obj) {

		if (this == obj)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof ParametroEstoqueFuturo))
			return false;

		ParametroEstoqueFuturo castedObj = (ParametroEstoqueFuturo) obj;

		if (this.getIdParametroEstoqueFuturo() != null
				&& castedObj.getIdParametroEstoqueFuturo() != null) {
			return this.getIdParametroEstoqueFuturo().equals(
					castedObj.getIdParametroEstoqueFuturo());
		} else {
			return false;
		}
	}

	/**
	 * Mixes the class name with the id, so equal instances (same id) always hash alike; all
	 * null-id instances share one hash yet stay unequal.
	 */
	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(), this.idParametroEstoqueFuturo);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;

		this.changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}
	
	public List<ParametroEstoqueFuturoTipoOp> getTiposOrdensProducoes() {
		return tiposOrdensProducoes;
	}
	
	public void setTiposOrdensProducoes(List<ParametroEstoqueFuturoTipoOp> tiposOrdensProducoes) {
		Object oldValue = this.tiposOrdensProducoes;
		this.tiposOrdensProducoes = tiposOrdensProducoes;

		this.changeSupport.firePropertyChange("tiposOrdensProducoes", oldValue, this.tiposOrdensProducoes);
	}
	
	/**
	 * This getter and the five after it each fix one category and delegate to
	 * getParametroEstoqueFuturoTipoOp.
	 */
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpDtEstoqueIgualDtEntrega() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP);
	}

	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpDtEstoqueIgualLeadtimeProduto() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_DT_ESTOQUE_IGUAL_LEADTIME_PRODUTO);
	}
	
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpAlteraProdutosEsperados() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS);
	}
	
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpNaoMovimentaEstoqueFuturo() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO);
	}
	
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpProjetamSaidaEstoqueFuturo() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO);
	}
	
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOpProjetamEntradaCoProdutos() {
		return getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum.TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS);
	}
	
	/**
	 * Always returns a new list, empty when the rule list is null or empty, so callers may modify
	 * it without touching the stored list, though the entries are shared. Each entry needs a
	 * non-null category, because equals is called on it.
	 */
	public List<ParametroEstoqueFuturoTipoOp> getParametroEstoqueFuturoTipoOp(ProducaoEstoqueFuturoEnum producaoEstoqueFuturoEnum) {
		List<ParametroEstoqueFuturoTipoOp> parametrosTipoOps = new ArrayList<ParametroEstoqueFuturoTipoOp>();
		if (CollectionsUtil.isNotEmpty(getTiposOrdensProducoes())) {
			for (ParametroEstoqueFuturoTipoOp parametroTipoOp : getTiposOrdensProducoes()) {
				if (parametroTipoOp.getDmProducao().equals(producaoEstoqueFuturoEnum)) {
					parametrosTipoOps.add(parametroTipoOp);
				}
			}
		}
		return parametrosTipoOps;
	}
	
	/**
	 * A null list is replaced through the setter, which fires one event from null to the empty
	 * list; the add itself fires none. Duplicates are not checked, so adding the same type and
	 * category twice stores two entries.
	 */
	public void addTipoOpProducaoEstoqueFuturo(TipoOrdemProducao tipoOp, ProducaoEstoqueFuturoEnum producaoEstoqueFuturo) {
		if (getTiposOrdensProducoes() == null) {
			setTiposOrdensProducoes(new ArrayList<ParametroEstoqueFuturoTipoOp>());
		}
		// The new entry gets this instance as its parent before it joins the list.
		ParametroEstoqueFuturoTipoOp parametroEstoqueFuturoTipoOp = criaParametroEstoqueFuturoTipoOp(tipoOp, producaoEstoqueFuturo);
		getTiposOrdensProducoes().add(parametroEstoqueFuturoTipoOp);
	}
	
	/**
	 * Creates the list on first use like the rule list; there is no duplicate check, and adding
	 * fires no event.
	 */
	public void addDcEstadoPeleRestricao(DetalheCaracteristica dcEstadoPele) {
		if (getEstadosPelesRestricoes() == null) {
			setEstadosPelesRestricoes(new ArrayList<DetalheCaracteristica>());
		}
		getEstadosPelesRestricoes().add(dcEstadoPele);
	}

	private ParametroEstoqueFuturoTipoOp criaParametroEstoqueFuturoTipoOp(TipoOrdemProducao tipoOrdemProducao, ProducaoEstoqueFuturoEnum producaoEstoqueFuturo) {
		ParametroEstoqueFuturoTipoOp parametroEstoqueFuturoTipoOp = new ParametroEstoqueFuturoTipoOp();
		parametroEstoqueFuturoTipoOp.setParametroEstoqueFuturo(this);
		parametroEstoqueFuturoTipoOp.setDmProducao(producaoEstoqueFuturo);
		parametroEstoqueFuturoTipoOp.setTipoOrdemProducao(tipoOrdemProducao);
		return parametroEstoqueFuturoTipoOp;
	}

	/**
	 * Starts with the flag at NAO and an empty rule list, so the is… checks work at once; the
	 * restriction and control lists stay null until first added to.
	 */
	public static ParametroEstoqueFuturo criaParametroEstoqueFuturo(
			Empresa empresa) {
		ParametroEstoqueFuturo parametroEstoqueFuturo = new ParametroEstoqueFuturo();
		parametroEstoqueFuturo.setEmpresa(empresa);
		parametroEstoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		parametroEstoqueFuturo.setTiposOrdensProducoes(new ArrayList<ParametroEstoqueFuturoTipoOp>());
		return parametroEstoqueFuturo;
	}

	public ProducaoEstoqueFuturoEnum getDmProducao() {
		return dmProducao;
	}

	public void setDmProducao(ProducaoEstoqueFuturoEnum dmProducao) {
		Object oldValue = this.dmProducao;
		this.dmProducao = dmProducao;

		this.changeSupport.firePropertyChange("dmProducao", oldValue,
				this.dmProducao);
	}

	/**
	 * Matches the order type by equals and the category by identity, stopping at the first hit.
	 * Example: a type registered only under ALTERA_PRODUTOS_ESPERADOS returns true here and false
	 * in the five sibling checks. A null rule list or a null argument throws NullPointerException.
	 */
	public boolean isTipoOpAlteraProdutoEsperado(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTipoOpDtEstoqueIgualLeadtimeProduto(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_DT_ESTOQUE_IGUAL_LEADTIME_PRODUTO) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTipoOpDtEstoqueIgualDtEntrega(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTipoOpNaoMovimentamEstoqueFuturo(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTipoOpProjetaSaidaEstoqueFuturo(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isTipoOpProjetaEntradaCoProdutos(TipoOrdemProducao tipoOrdemProducao) {
		for(ParametroEstoqueFuturoTipoOp tipoOp : tiposOrdensProducoes) {
			if (tipoOrdemProducao.equals(tipoOp.getTipoOrdemProducao()) && tipoOp.getDmProducao() == ProducaoEstoqueFuturoEnum.TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when the type is registered under any of the six categories; it short-circuits, so the
	 * list may be walked up to six times.
	 */
	public boolean isTipoOpValida(TipoOrdemProducao tipoOrdemProducao) {
		return isTipoOpAlteraProdutoEsperado(tipoOrdemProducao) || isTipoOpDtEstoqueIgualLeadtimeProduto(tipoOrdemProducao) || isTipoOpDtEstoqueIgualDtEntrega(tipoOrdemProducao) || 
				isTipoOpNaoMovimentamEstoqueFuturo(tipoOrdemProducao) || isTipoOpProjetaSaidaEstoqueFuturo(tipoOrdemProducao) || isTipoOpProjetaEntradaCoProdutos(tipoOrdemProducao);
	}

	public List<DetalheCaracteristica> getEstadosPelesRestricoes() {
		return estadosPelesRestricoes;
	}

	public void setEstadosPelesRestricoes(List<DetalheCaracteristica> estadosPelesRestricoes) {
		Object oldValue = this.estadosPelesRestricoes;
		this.estadosPelesRestricoes = estadosPelesRestricoes;
		this.changeSupport.firePropertyChange("estadosPelesRestricoes", oldValue, this.estadosPelesRestricoes);
	}

	/**
	 * Unlike addDcEstadoPeleRestricao, this check does not create the list, so a null list throws
	 * NullPointerException; each element must also be non-null, since equals is called on it.
	 */
	public boolean hasEstadoPeleRestricao(DetalheCaracteristica dcEstadoPele) {
		for (DetalheCaracteristica dcEstadoPeleRestricao: getEstadosPelesRestricoes()) {
			if (dcEstadoPeleRestricao.equals(dcEstadoPele)) {
				return true;
			}
		}
		return false;
	}

	public List<DetalheCaracteristica> getEstadosPelesControles() {
		return estadosPelesControles;
	}

	public void setEstadosPelesControles(
			List<DetalheCaracteristica> estadosPelesControles) {
		Object oldValue = this.estadosPelesControles;
		this.estadosPelesControles = estadosPelesControles;
		this.changeSupport.firePropertyChange("estadosPelesControles", oldValue, this.estadosPelesControles);
	}
	
	/**
	 * Same contract as hasEstadoPeleRestricao, but over the control list.
	 */
	public boolean hasEstadoPeleControle(DetalheCaracteristica estadoPele) {
		for (DetalheCaracteristica dcEstadoPeleControle: getEstadosPelesControles()) {
			if (dcEstadoPeleControle.equals(estadoPele)) {
				return true;
			}
		}
		return false;
	}
	
	public void addDcEstadoPeleControle(DetalheCaracteristica dcEstadoPele) {
		if (getEstadosPelesControles() == null) {
			setEstadosPelesControles(new ArrayList<DetalheCaracteristica>());
		}
		getEstadosPelesControles().add(dcEstadoPele);
	}

	/**
	 * Returns null both when the list is null and when it is empty, so callers cannot tell those
	 * two cases apart.
	 */
	public DetalheCaracteristica getFirstEstadosPeleControle() {
		return CollectionsUtil.isNotEmpty(getEstadosPelesControles())
				? getEstadosPelesControles().get(0)
				: null;
	}
}
