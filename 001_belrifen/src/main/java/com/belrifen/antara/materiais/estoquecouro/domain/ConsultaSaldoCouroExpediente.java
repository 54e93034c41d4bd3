/*
 * Holds the criteria for a leather balance query by expediente as a JavaBean whose setters each
 * report the change to registered PropertyChangeListener objects, so a bound form can react to
 * edits. Seven DetalheCaracteristica fields form a group of characteristic details: possuiDetalhes
 * tests whether any of them is set and getIdsDetalhes gathers their ids. The contract field is
 * kept as one comma-separated string, which getSetNrContrato splits into separate numbers. The
 * nested enum supplies the choice between breaking results down by product or by supplier.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.QuebraSaldoExpediente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ConsultaSaldoCouroExpediente implements Serializable {

	private LocalizacaoEstoque localizacaoEstoque;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica estadoPele;
	private Produto produto;
	private Expediente expediente;
	private LoteExpediente loteExpediente;
	private LoteExpedienteBatch batch;
	private LocalDate dtInicial;
	private Empresa empresa;
	private Pais pais;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	private QuebraSaldoExpediente tipoQuebra;
	private Pessoa fornecedor;
	/**
	 * Comma-separated list of contract numbers, for example "12,34", read back as a set through
	 * getSetNrContrato.
	 */
	private String nrContrato;
	private String dmTipoRelatorio;
	private TipoQuebraProdutoFornecedor tipoQuebraProdutoFornecedor;
	
	/**
	 * Created with this object as the event source. Each setter passes it the old and new value,
	 * and PropertyChangeSupport sends no event when both are equal and non-null, so setting the
	 * same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners registered here are notified by every setter in this class, including the enum and
	 * String properties.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.addPropertyChangeListener(l);
	    }

	public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }
	
	 public LocalizacaoEstoque getLocalizacaoEstoque() {
			return localizacaoEstoque;
		}

	 public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		// The old value is read before the field is overwritten so the event can carry both
		// values; every setter below keeps the same read, assign, fire order.
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	 
	
	 
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		Object oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		Object oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setExpediente(Expediente expediente) {
		Object oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public LoteExpedienteBatch getBatch() {
		return batch;
	}

	public void setBatch(LoteExpedienteBatch batch) {
		Object oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Object oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		Object oldValue = this.internoExterno;
		this.internoExterno = internoExterno;
		changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		Object oldValue = this.proprioTerceiro;
		this.proprioTerceiro = proprioTerceiro;
		changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
	}

	public QuebraSaldoExpediente getTipoQuebra() {
		return tipoQuebra;
	}

	public void setTipoQuebra(QuebraSaldoExpediente tipoQuebra) {
		QuebraSaldoExpediente oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
	}
	
	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}
	
	public String getNrContrato() {
		return nrContrato;
	}

	public void setNrContrato(String nrContrato) {
		Object oldValue = this.nrContrato;
		this.nrContrato = nrContrato;
		changeSupport.firePropertyChange("nrContrato", oldValue, nrContrato);
	}
	

	/**
	 * True when at least one of the seven characteristic details is set; localizacaoEstoque,
	 * produto and the other criteria play no part. With all seven null it returns false.
	 */
	public boolean possuiDetalhes() {
		return animalBase != null || classe != null || tamanho != null || subTipo != null || tipoPelo != null
				|| espessura != null || estadoPele != null;
	}

	/**
	 * Collects the ids of the non-null details returned by getDetalhesCaracteristicas. Null
	 * entries are skipped, so with no detail set the result is an empty set rather than null. Two
	 * details sharing an id yield one entry, and the HashSet keeps no order.
	 */
	public Set<Integer> getIdsDetalhes() {
		Set<Integer> ids = new HashSet<Integer>();
		for (DetalheCaracteristica detalheCaracteristica : getDetalhesCaracteristicas()) {
			if (detalheCaracteristica != null) {
				ids.add(detalheCaracteristica.getIdDetalheCaracteristica());
			}
		}
		return ids;
	}

	/**
	 * Returns a fresh list of all seven detail fields in a fixed order, nulls included, so callers
	 * must skip the nulls. A new detail field has to be added here as well, or getIdsDetalhes will
	 * leave it out.
	 */
	private List<DetalheCaracteristica> getDetalhesCaracteristicas() {
		List<DetalheCaracteristica> list = new ArrayList<DetalheCaracteristica>();
		list.add(animalBase);
		list.add(classe);
		list.add(tamanho);
		list.add(subTipo);
		list.add(tipoPelo);
		list.add(espessura);
		list.add(estadoPele);
		return list;
	}
	
	/**
	 * Splits nrContrato at commas, drops empty pieces and trims the rest. Example: "12, 34,,12"
	 * gives the pieces "12", " 34", "" and "12". The empty piece is skipped, " 34" is trimmed to
	 * "34" and the repeated "12" collapses, leaving {"12","34"}. nrContrato must be set before
	 * calling, since split is invoked on it directly.
	 */
	public Set<String> getSetNrContrato() {
		String[] values = nrContrato.split(",");
		Set<String> set = new HashSet<>();
		for (String string : values) {
			if (StringUtils.isNotEmpty(string)) {
				set.add(string.trim());
			}
		}
		return set;
	}
	
	public String getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}

	public void setDmTipoRelatorio(String dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	public TipoQuebraProdutoFornecedor getTipoQuebraProdutoFornecedor() {
		return tipoQuebraProdutoFornecedor;
	}

	public void setTipoQuebraProdutoFornecedor(TipoQuebraProdutoFornecedor tipoQuebraProdutoFornecedor) {
		Object oldValue = this.tipoQuebraProdutoFornecedor;
		this.tipoQuebraProdutoFornecedor = tipoQuebraProdutoFornecedor;
		changeSupport.firePropertyChange("tipoQuebraProdutoFornecedor", oldValue, tipoQuebraProdutoFornecedor);
	}


	/**
	 * Report breakdown choice. getValue gives the stored code "0" or "1" that EnumDomain requires,
	 * and toString gives the label.
	 */
	public enum TipoQuebraProdutoFornecedor implements EnumDomain {
		/**
		 * Labels are looked up through DefaultMessages once, when the enum class is initialized,
		 * so toString returns that text rather than the constant name.
		 */
		PRODUTO("0", DefaultMessages.get("PRODUTO")),
		FORNECEDOR("1", DefaultMessages.get("FORNECEDOR"));
		
		private String value;
		private String meaning;

		private TipoQuebraProdutoFornecedor(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		@Override
		public String getValue() {
			return value;
		}
		
		@Override
		public String toString() {
			return meaning;
		}
	}
}
