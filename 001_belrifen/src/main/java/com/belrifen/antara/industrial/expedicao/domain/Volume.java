/*
 * Holds one shipping volume: its items, its hides, its hide and area totals with remaining
 * balances, and its package and warehouse position. Setters for most fields report changes through
 * a shared PropertyChangeSupport, so bound views see each update; a few setters and the in-place
 * list edits do not. addVolumeItem keeps the volume totals in step with its items by adding each
 * item's amounts to both the item list and the four totals. The hide methods keep the hide list
 * ordered by sequence: they sort it first, then insert, move or renumber entries so the sequence
 * numbers run on without gaps.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.UnidadeMedidaDiferenteException;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Volume com seus itens, peles, saldos de quantidade e area, embalagem e posicao no deposito.
 */
public class Volume implements CheckTableInterface, Serializable {

	/**
	 * Shared by every bound setter below; it carries listeners added through
	 * addPropertyChangeListener and is serialized with the volume.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


	private java.lang.Integer idVolume;
	private com.belrifen.antara.geral.domain.Empresa empresa;
	private com.belrifen.antara.materiais.estoque.domain.Embalagem embalagem;
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;

	private OrdemProducao ordemProducao;
	private java.lang.Integer nrAno;
	private java.lang.Long nrVolume;
	/**
	 * The four quantity fields may be null; their getters report null as zero, but toString prints
	 * the raw field.
	 */
	private java.lang.Double qtPeles;
	private java.lang.Double qtArea;
	private java.lang.Double qtPelesSaldo;
	private java.lang.Double qtAreaSaldo;

	private java.lang.Double vlAreaMedia;
	private org.joda.time.LocalDate dtVolume;
	private java.lang.String txMarca;
	private java.lang.String dmLiberado;
	private String txObservacao;
	private String txObservacaoImpressao;
	private java.util.Date dataStamp;
	private java.lang.String usuarioStamp;
	private List<VolumeItem> volumesItens;
	private List<MovimentoVolume> movimentosVolumes;

	private List<VolumePele> peles;

	private List<RomaneioVolume> romaneiosVolumes;

	private String dmSelecionada;

	private String cdPrefixo;

	private LinhaNumeracaoVolume linhaNumeracaoVolume;

	private PosicaoDeposito posicaoDeposito;

	private PosicaoDeposito posicaoDepositoAnterior;

	private String processou;

	private SimNao dmEntrouEmClassificacao;

	private String nrDocumentoTerceiro;

	private String txAgrupamento;

	private String txAgrupamentoVenda;

	private String txClasse;
	private SimNao volumeDevolvido;
	
	private Double pesoBrutoOriginal;
	private Double pesoLiquidoOriginal;
	
	private MarcaFornecedor marcaFornecedor;
			
	private VolumeExtension volumeExtension;

	/**
	 * Listeners hear only from setters that call firePropertyChange; changes made by add, remove
	 * or sort on a list held here are not reported.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public java.lang.Integer getIdVolume() {
		return idVolume;
	}

	public List<MovimentoVolume> getMovimentosVolumes() {
		return movimentosVolumes;
	}

	public void setMovimentosVolumes(List<MovimentoVolume> movimentosVolumes) {
		List<MovimentoVolume> oldValue = this.movimentosVolumes;
		this.movimentosVolumes = movimentosVolumes;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same list again notifies nobody.
		changeSupport.firePropertyChange("movimentosVolumes", oldValue, movimentosVolumes);
	}
	
	/**
	 * @return the volumesItens
	 */
	public List<VolumeItem> getVolumesItens() {
		return volumesItens;
	}

	/**
	 * @param volumesItens
	 *            the volumesItens to set
	 */
	public void setVolumesItens(List<VolumeItem> volumesItens) {
		List<VolumeItem> oldValue = this.volumesItens;
		this.volumesItens = volumesItens;
		changeSupport.firePropertyChange("volumesItens", oldValue, volumesItens);
	}

	/**
	 * @param idVolume
	 *            the idVolume to set
	 */
	public void setIdVolume(java.lang.Integer idVolume) {
		java.lang.Integer oldValue = this.idVolume;
		this.idVolume = idVolume;
		changeSupport.firePropertyChange("idVolume", oldValue, idVolume);
	}
	
	/**
	 * Gives false both when the flag is NAO and when it was never set.
	 */
	public Boolean volumeIsDevolvido(){
		return SimNao.SIM.equals(getVolumeDevolvido()); 
	}

	public SimNao getVolumeDevolvido() {
		return volumeDevolvido;
	}

	public void setVolumeDevolvido(SimNao volumeDevolvido) {
		Object oldValue = this.volumeDevolvido;
		this.volumeDevolvido = volumeDevolvido;
		changeSupport.firePropertyChange("volumeDevolvido", oldValue, volumeDevolvido);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the embalagem
	 */
	public Embalagem getEmbalagem() {
		return embalagem;
	}

	/**
	 * @param embalagem the embalagem to set
	 */
	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}

	/**
	 * @return the unidadeMedidaGer
	 */
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	/**
	 * @param unidadeMedida
	 *            the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedida);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public java.lang.Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(java.lang.Integer nrAno) {
		java.lang.Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public java.lang.Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(java.lang.Long nrVolume) {
		java.lang.Long oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public java.lang.Double getQtPeles() {
		// A null count reads as 0.0, so callers can add to it directly, as addVolumeItem does.
		return (qtPeles != null ? qtPeles.doubleValue() : 0.0);
	}

	public void setQtPeles(java.lang.Double qtPeles) {
		Object oldValue = this.qtPeles;
		this.qtPeles = qtPeles;
		this.changeSupport.firePropertyChange("qtPeles", oldValue, this.qtPeles);
		
		

	}

	public Double getQtArea() {
		// Returns zero instead of null so sums such as the one in addVolumeItem never unbox a
		// null.
		return (qtArea == null ? new Double(0) : qtArea);
	}

	public void setQtArea(Double qtArea) {
		Double oldValue = this.qtArea;
		this.qtArea = qtArea;
		this.changeSupport.firePropertyChange("qtArea", oldValue, this.qtArea);

	}

	/**
	 * Retorna o saldo da quantidade de peles
	 */
	public Double getQtPelesSaldo() {
		// A null balance reads as 0.0, matching getQtPeles.
		return (qtPelesSaldo != null ? qtPelesSaldo.doubleValue() : 0.0);
	}

	public void setQtPelesSaldo(java.lang.Double qtPelesSaldo) {
		Object oldValue = this.qtPelesSaldo;
		this.qtPelesSaldo = qtPelesSaldo;
		this.changeSupport.firePropertyChange("qtPelesSaldo", oldValue, this.qtPelesSaldo);
	}

	/**
	 * Retorna o saldo da area
	 */
	public Double getQtAreaSaldo() {
		// A null area balance reads as 0.0, matching getQtArea.
		return (this.qtAreaSaldo == null ? new Double(0.0) : this.qtAreaSaldo);
	}

	public void setQtAreaSaldo(Double qtAreaSaldo) {
		java.lang.Double oldValue = this.qtAreaSaldo;
		this.qtAreaSaldo = qtAreaSaldo;
		this.changeSupport.firePropertyChange("qtAreaSaldo", oldValue, this.qtAreaSaldo);
	}

	public LocalDate getDtVolume() {
		return dtVolume;
	}

	public void setDtVolume(LocalDate dtVolume) {
		org.joda.time.LocalDate oldValue = this.dtVolume;
		this.dtVolume = dtVolume;
		changeSupport.firePropertyChange("dtVolume", oldValue, dtVolume);
	}

	public String getDtVolumeFormatted() {
		// Uses the Joda short date style for the default locale, and gives an empty string rather
		// than null when no date is set.
		return ((getDtVolume() == null) ? "" : DateTimeFormat.shortDate().print(getDtVolume()));
	}

	public java.lang.String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(java.lang.String txMarca) {
		java.lang.String oldValue = this.txMarca;
		this.txMarca = txMarca;
		changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
	}

	public java.lang.String getDmLiberado() {
		return dmLiberado;
	}

	public void setDmLiberado(java.lang.String dmLiberado) {
		java.lang.String oldValue = this.dmLiberado;
		this.dmLiberado = dmLiberado;
		changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, this.txObservacao);
	}

	public String getTxObservacaoImpressao() {
		return txObservacaoImpressao;
	}

	public void setTxObservacaoImpressao(String txObservacaoImpressao) {
		Object oldValue = this.txObservacaoImpressao;
		this.txObservacaoImpressao = txObservacaoImpressao;
		changeSupport.firePropertyChange("txObservacaoImpressao", oldValue, this.txObservacaoImpressao);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * @return the vlAreaMedia
	 */
	public java.lang.Double getVlAreaMedia() {
		return vlAreaMedia;
	}

	/**
	 * @param vlAreaMedia
	 *            the vlAreaMedia to set
	 */
	public void setVlAreaMedia(java.lang.Double vlAreaMedia) {
		java.lang.Double oldValue = this.vlAreaMedia;
		this.vlAreaMedia = vlAreaMedia;
		changeSupport.firePropertyChange("vlAreaMedia", oldValue, vlAreaMedia);
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida
	 *            the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// Hashes only the class name and idVolume, in line with equals, which also compares by id
		// alone.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idVolume);
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof Volume)) {
			return false;
		}

		Volume castedObj = (Volume) o;

		// Two distinct instances without an id are never equal, so an unsaved volume equals only
		// itself.
		if (this.getIdVolume() == null || castedObj.getIdVolume() == null) {
			return false;
		} else {
			return this.getIdVolume().equals(castedObj.getIdVolume());
		}

	}

	/**
	 * Sorts the item list in place by ascending sqVolumeItem; each item must have a sequence,
	 * because compareTo is called on it directly.
	 */
	public void ordenaVolumesItensBySq() {
		if (this.getVolumesItens() != null) {
			// The raw List cast only serves the generic signature of Collections.sort; the list is
			// sorted where it lies, not copied.
			Collections.sort((List) this.getVolumesItens(), new Comparator<VolumeItem>() {
				public int compare(VolumeItem v1, VolumeItem v2) {
					return v1.getSqVolumeItem().compareTo(v2.getSqVolumeItem());
				}
			});
		}
	}

	/**
	 * Cria uma string representativa do volume.
	 * 
	 * @return String com um resumo do volume.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[Volume:");

		buffer.append(" idVolume: ");
		buffer.append(this.idVolume);
		buffer.append(" nrAno: ");
		buffer.append(this.nrAno);
		buffer.append(" nrVolume: ");
		buffer.append(this.nrVolume);
		buffer.append(" qtPeles: ");
		buffer.append(this.qtPeles);
		buffer.append(" qtArea: ");
		buffer.append(this.qtArea);
		buffer.append(" dtVolume: ");
		buffer.append(this.dtVolume);
		buffer.append(" txMarca: ");
		buffer.append(this.txMarca);
		buffer.append(" dmLiberado: ");
		buffer.append(this.dmLiberado);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Formata o volume para exibicao ao usuario (prefixo, numero, ano e embalagem).
	 * 
	 * @return string with the volume number
	 */
	public String toFormatedString() {
		// A null or empty prefix and a null or zero year are left out, each present part is joined
		// with a hyphen, and a null volume number prints as "null"; e.g. prefix "X", number 15,
		// year 24 and package "CX" give "X-15-24-CX".
		return (((this.getCdPrefixo() == null || "".equals(this.getCdPrefixo())) ? "" : this.getCdPrefixo() + "-") + getNrVolume() + ((this.getNrAno() == null || this.getNrAno().intValue() == 0) ? "" : "-" + this.getNrAno()) + ((this.getEmbalagem() == null) ? "" : "-"
				+ this.getEmbalagem().getNmEmbalagem()));
	}
	
	
	/**
	 * Formata o numero e o ano do volume para exibicao ao usuario.
	 * 
	 * @return string with the volume number
	 */
	public String nrVolumeNrAnoToFormatedString() {
		// Unlike toFormatedString, this omits any year at or below zero, so number 15 with year -1
		// prints "15"; prefix and package are never shown.
		return(getNrVolume() + ((this.getNrAno() == null || this.getNrAno().intValue() <= 0) ? "" : "-" + this.getNrAno())); 
	}

	/**
	 * Este metodo ira adicionar o volume item e reundatar os quantitativos do
	 * volume (qtPeles e qtArea nao esquecendo do Saldo), porem, se o volume
	 * item ja existe, ele ira somar apenas seu quantitativo do volume item ao
	 * volume item persistido.
	 * 
	 * @param volumeItem
	 * @throws AntaraException
	 */
	public void addVolumeItem(VolumeItem volumeItem) throws AntaraException {
		// Both the unit and the general unit of the item must have the same id as the volume's;
		// otherwise nothing is changed and the exception is thrown. Both units on each side must
		// be set, or the chained getters fail.
		if (!volumeItem.getUnidadeMedida().getIdUnidadeMedida().equals(
				this.getUnidadeMedida().getIdUnidadeMedida())
				|| !volumeItem.getUnidadeMedidaGer().getIdUnidadeMedida().equals(
						this.getUnidadeMedidaGer().getIdUnidadeMedida())) {

			throw new UnidadeMedidaDiferenteException(DefaultMessages
					.get("UNIDADES_DE_MEDIDA_DOS_VOLUMES_ITENS_DEVEM_SER_IGUAIS"));
		}

		// The incoming item serves as an ItemKey here: an item with the same built key gets the
		// new amounts added, and the incoming object itself is then not stored.
		VolumeItem storedVoit = getVolumeItem(volumeItem);
		if (storedVoit != null) {
			storedVoit.setQtArea(storedVoit.getQtArea() + volumeItem.getQtArea());
			storedVoit.setQtAreaSaldo(storedVoit.getQtAreaSaldo() + volumeItem.getQtAreaSaldo());
			storedVoit.setQtPele(storedVoit.getQtPele() + volumeItem.getQtPele());
			storedVoit.setQtPeleSaldo(storedVoit.getQtPeleSaldo() + volumeItem.getQtPeleSaldo());
		} else {
			// The list is created lazily, and only this first creation fires a volumesItens event;
			// later adds change the list in place.
			if (this.getVolumesItens() == null) {
				this.setVolumesItens(new ArrayList<VolumeItem>());
			}
			this.getVolumesItens().add(volumeItem);
		}

		// The totals grow by the incoming item's amounts on both paths, merged or appended; e.g. a
		// volume with 10 hides that gets an item of 4 hides ends with 14, whether that item
		// matched an old one or not.
		this.setQtPeles(this.getQtPeles() + volumeItem.getQtPele());
		this.setQtArea(this.getQtArea() + volumeItem.getQtArea());
		this.setQtPelesSaldo(this.getQtPelesSaldo() + volumeItem.getQtPeleSaldo());
		this.setQtAreaSaldo(this.getQtAreaSaldo() + volumeItem.getQtAreaSaldo());
	}

	/**
	 * Retorna o volume item do volume dada sua chave
	 * 
	 * @param externalKey
	 */
	public VolumeItem getVolumeItem(ItemKey externalKey) {
		// Compares the string key built from the external key with the key of each stored item and
		// returns the first match, or null when none matches or the list is null.
		if (this.getVolumesItens() != null) {
			for (VolumeItem volumeItem : this.getVolumesItens()) {
				// The external key does not change inside the loop, but it is rebuilt on each
				// pass.
				String externalItem = ItemKeyBuilder.buildKey(externalKey);
				String keyStoredVoit = ItemKeyBuilder.buildKey(volumeItem);
				if (externalItem.equals(keyStoredVoit)) {
					return volumeItem;
				}
			}
		}
		return null;
	}

	/**
	 * Recupera o proximo sequencial para o volume item baseado nos ja
	 * existentes, retorna 1 se nunca foi informado
	 */
	public Integer getNextSequenceVolumeItem() {
		// Takes the highest existing sequence plus one and does not fill gaps: items with 1, 3 and
		// 2 give 4. An empty or null list gives 1.
		List<VolumeItem> itens = this.getVolumesItens();
		if (itens == null || itens.size() == 0) {
			return new Integer(1);
		} else {
			int maxSqItem = 0;
			for (VolumeItem volumeItem : itens) {
				// Each item must have a sequence; a null one would fail in intValue.
				if (volumeItem.getSqVolumeItem().intValue() > maxSqItem) {
					maxSqItem = volumeItem.getSqVolumeItem().intValue();
				}
			}
			return new Integer(maxSqItem + 1);
		}
	}

	/**
	 * Adiciona uma pele no volume afim de compor as peles do volume
	 * 
	 * @param volumePele
	 */
	public void addPele(VolumePele volumePele) {
		// Links the hide back to this volume before adding it. The lazy list creation here fires
		// no peles event, unlike setPeles.
		if (this.peles == null) {
			this.peles = new ArrayList<VolumePele>();
		}
		volumePele.setVolume(this);
		this.peles.add(volumePele);
	}

	public void setPeles(List<VolumePele> peles) {
		Object oldValue = this.peles;
		this.peles = peles;
		changeSupport.firePropertyChange("peles", oldValue, peles);
	}

	public List<VolumePele> getPeles() {
		return peles;
	}

	/**
	 * Retorna true se o volume ja tem peles
	 */
	public boolean foiClassificadoPorPeles() {
		// True only when the hide list exists and holds at least one entry.
		return (peles != null && peles.size() > 0);
	}

	/**
	 * Retorna apenas as peles ativas
	 */
	public List<VolumePele> getPelesNaoReclassificadas() {
		// Always returns a new list, empty when there are no hides, so callers may change it
		// without touching the volume's own list.
		List<VolumePele> pelesAtivas = new ArrayList<VolumePele>();
		if (foiClassificadoPorPeles()) {
			for (VolumePele volumePele : this.getPeles()) {
				if (volumePele.isAtiva()) {
					pelesAtivas.add(volumePele);
				}
			}
		}
		return pelesAtivas;
	}

	/**
	 * Renumerar as peles começando da pele informada a partir da posição informada
	 * @param peleInicial
	 * @param primeiroNumeroSequencia
	 * @return a proxima sequencia livre
	 */
	public int renumerarSequencia(VolumePele peleInicial, int primeiroNumeroSequencia) {
		// Works on the list of the volume that peleInicial points to, and by list position, not by
		// sequence value: e.g. list A, B, C with start B and number 5 gives B=5, C=6 and returns
		// 7.
		List<VolumePele> peles = peleInicial.getVolume().getPeles();
		int indexPeleInicial = peles.indexOf(peleInicial);
		int novaSequencia = primeiroNumeroSequencia;
		// When the starting hide is not in the list, nothing is renumbered and the given first
		// number comes back unchanged.
		if (indexPeleInicial >= 0) {
			for (int i = indexPeleInicial; i < peles.size(); i++) {
				peles.get(i).setSequencia(novaSequencia++);
			}
		}
		return novaSequencia;
	}
	
	/**
	 * Sorts the live hide list in place by ascending sequence; the list and every sequence must be
	 * non-null. Most hide methods below call this first, and the lookups depend on that order.
	 */
	public void orderPelesBySequencia(){
		Comparator<VolumePele> comparator = new Comparator<VolumePele>() {

			@Override
			public int compare(VolumePele o1, VolumePele o2) {
				return o1.getSequencia().compareTo(o2.getSequencia()); 
			}
		};
		Collections.sort(getPeles(), comparator);
	}
	
	public VolumePele getPeleAtSequencia(int i ){
		if (CollectionsUtil.isEmpty(getPeles())){
			return null;
		}
		for (VolumePele pele : getPeles()) {
			// The int argument is boxed to Integer for equals, so the first hide with exactly that
			// sequence is returned.
			if (pele.getSequencia().equals(i)){
				return pele; 
			}
		}
		return null;
	}
	
	/**
	 * Returns the last hide whose sequence is below i, assuming the list is already sorted; e.g.
	 * sequences 1, 2, 4 with i=3 give the hide at 2. It gives null when the first hide already
	 * reaches i.
	 */
	public VolumePele getPeleAnteriorASequencia(int i ){
		if (CollectionsUtil.isEmpty(getPeles())){
			return null;
		}
		VolumePele peleAnterior = null;
		for (VolumePele pele : getPeles()) {
			if (pele.getSequencia().intValue() >= i){
				return peleAnterior; 
			}
			peleAnterior = pele;
		}
		return peleAnterior;
	}
	
	/**
	 * Each given hide is taken out of the numbering. A hide marked as newly included is dropped,
	 * and the rest are renumbered from 1. Any other hide is flagged excluded, given sequence 1 and
	 * put back at the front, with the rest renumbered from 2. E.g. A1, B2, C3 with B removed this
	 * way become B1, A2, C3.
	 */
	public void enviarPelesParaInicioDaSequencia(List<VolumePele> pelesExcluidas){
		orderPelesBySequencia();
		for (VolumePele peleToRemove : pelesExcluidas) {
			if (peleToRemove.isPeleIncluida()){
				getPeles().remove(peleToRemove);
				// getPeleComMenorSequencia sorts the list again, so the renumbering starts from
				// the lowest remaining sequence rather than from an arbitrary entry.
				final VolumePele pele = getPeleComMenorSequencia();
				if (pele != null) {
					renumerarSequencia(pele,1);
				}
			} else {
				getPeles().remove(peleToRemove);
				peleToRemove.setDmPeleExcluida(SimNao.SIM);
				peleToRemove.setSequencia(1);
				// When several hides are flagged in one call, the one flagged earlier now holds
				// sequence 1, is the lowest, and moves to 2; the hide handled last ends up first.
				final VolumePele pele = getPeleComMenorSequencia();
				if (pele != null) {
					renumerarSequencia(pele,2);
				}
				getPeles().add(0, peleToRemove);
			}
		}		
	}
	
	/**
	 * Each new hide is flagged as included and linked to this volume, then placed by its own
	 * sequence number, so its sequence must be set before the call.
	 */
	public void addPeles(List<VolumePele> pelesAdicionadas){
		orderPelesBySequencia();
		for (VolumePele peleToAdd : pelesAdicionadas) {
			peleToAdd.setDmPeleIncluida(SimNao.SIM);
			peleToAdd.setVolume(this);
			// busca pele existente na mesma sequencia
			VolumePele peleExistente = getPeleAtSequencia(peleToAdd.getSequencia());
			// On a clash the new hide goes just before the hide holding that number, and that hide
			// and all after it shift up: with 1, 2, 3 present, a new hide at 2 leaves the old 2 as
			// 3 and the old 3 as 4.
			if (peleExistente != null){
				int indexPeleExistente = getPeles().indexOf(peleExistente);
				getPeles().add(indexPeleExistente,peleToAdd);
				renumerarSequencia(peleExistente, peleToAdd.getSequencia().intValue()+1);
			} else {
				// With no clash the hide goes right after the last one with a lower sequence. When
				// no hide is lower, the lookup gives null, indexOf gives -1, and the hide is
				// inserted at the front.
				peleExistente = getPeleAnteriorASequencia(peleToAdd.getSequencia());
				int indexPeleExistente = getPeles().indexOf(peleExistente);
				getPeles().add(indexPeleExistente +1 ,peleToAdd);
			}
		}
	}
  
	/**
	 * Sorts the live list before taking the last entry, so calling it reorders the volume's hides
	 * as a side effect; an empty or null list gives null.
	 */
	public VolumePele getPeleComMaiorSequencia(){
		if (CollectionsUtil.isEmpty(getPeles())){
			return null;
		}
		orderPelesBySequencia();
		return getPeles().get(getPeles().size()-1);
	}
	
	/**
	 * Also sorts the live list, then returns its first entry, or null when there are no hides.
	 */
	public VolumePele getPeleComMenorSequencia(){
		if (CollectionsUtil.isEmpty(getPeles())){
			return null;
		}
		orderPelesBySequencia();
		return getPeles().get(0);
	}

	/**
	 * @return the dmSelecionada
	 */
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * @param dmSelecionada the dmSelecionada to set
	 */
	public void setDmSelecionada(String dmSelecionada) {
		// Fires no property change event, so listeners are not told about selection changes.
		this.dmSelecionada = dmSelecionada;
	}
	
	public boolean permiteVinculoComOutrosPedidos(){
		// Expects a package to be set, as it is read without a null check. Linking to other orders
		// is allowed when the package allows several orders or when the volume was returned.
		boolean embalagemPermiteVariosPedidos =  SimNao.SIM.equals(embalagem.getDmPermiteVariosPedidos());
		return embalagemPermiteVariosPedidos || this.volumeIsDevolvido();
	}

	/**
	 * @param romaneiosVolumes the romaneiosVolumes to set
	 */
	public void setRomaneiosVolumes(List<RomaneioVolume> romaneiosVolumes) {
		Object oldValue = this.romaneiosVolumes;
		this.romaneiosVolumes = romaneiosVolumes;
		this.changeSupport.firePropertyChange("romaneiosVolumes", oldValue, this.romaneiosVolumes);
	}

	/**
	 * @return the romaneiosVolumes
	 */
	public List<RomaneioVolume> getRomaneiosVolumes() {
		return romaneiosVolumes;
	}

	/**
	 * @return the cdPrefixo
	 */
	public String getCdPrefixo() {
		return cdPrefixo;
	}

	/**
	 * @param cdPrefixo the cdPrefixo to set
	 */
	public void setCdPrefixo(String cdPrefixo) {
		Object oldValue = this.cdPrefixo;
		this.cdPrefixo = cdPrefixo;
		this.changeSupport.firePropertyChange("cdPrefixo", oldValue, this.cdPrefixo);
	}


	/**
	 * @return the linhaNumeracaoVolume
	 */
	public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
		return linhaNumeracaoVolume;
	}

	/**
	 * @param linhaNumeracaoVolume the linhaNumeracaoVolume to set
	 */
	public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
		Object oldValue = this.linhaNumeracaoVolume;
		this.linhaNumeracaoVolume = linhaNumeracaoVolume;
		this.changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, this.linhaNumeracaoVolume);
	}

	/**
	 * @param posicaoDeposito the posicaoDeposito to set
	 */
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		this.changeSupport.firePropertyChange("posicaoDeposito", oldValue, this.posicaoDeposito);
	}

	/**
	 * @return the posicaoDeposito
	 */
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	/**
	 * @param posicaoDepositoAnterior the posicaoDepositoAnterior to set
	 */
	public void setPosicaoDepositoAnterior(PosicaoDeposito posicaoDepositoAnterior) {
		Object oldValue = this.posicaoDepositoAnterior;
		this.posicaoDepositoAnterior = posicaoDepositoAnterior;
		this.changeSupport.firePropertyChange("posicaoDepositoAnterior", oldValue, this.posicaoDepositoAnterior);
	}

	/**
	 * @return the posicaoDepositoAnterior
	 */
	public PosicaoDeposito getPosicaoDepositoAnterior() {
		return posicaoDepositoAnterior;
	}

	/**
	 * @return the nrDocumentoTerceiro
	 */
	public String getNrDocumentoTerceiro() {
		return nrDocumentoTerceiro;
	}

	/**
	 * @param nrDocumentoTerceiro the nrDocumentoTerceiro to set
	 */
	public void setNrDocumentoTerceiro(String nrDocumentoTerceiro) {
		String oldValue = this.nrDocumentoTerceiro;
		this.nrDocumentoTerceiro = nrDocumentoTerceiro;
		this.changeSupport.firePropertyChange("nrDocumentoTerceiro", oldValue, this.nrDocumentoTerceiro);
	}

	/**
	 * @return the txAgrupamento
	 */
	public String getTxAgrupamento() {
		return txAgrupamento;
	}

	/**
	 * @param txAgrupamento the txAgrupamento to set
	 */
	public void setTxAgrupamento(String txAgrupamento) {
		String oldValue = this.txAgrupamento;
		this.txAgrupamento = txAgrupamento;
		this.changeSupport.firePropertyChange("txAgrupamento", oldValue, this.txAgrupamento);
	}

	/**
	 * @return the processou
	 */
	public String getProcessou() {
		return processou;
	}

	/**
	 * @param salvou the processou to set
	 */
	public void setProcessou(String salvou) {
		// Sets processou without firing a property change event.
		this.processou = salvou;
	}

	/**
	 * @return the dmEntrouEmClassificacao
	 */
	public SimNao getDmEntrouEmClassificacao() {
		return dmEntrouEmClassificacao;
	}

	/**
	 * @param dmEntrouEmClassificacao the dmEntrouEmClassificacao to set
	 */
	public void setDmEntrouEmClassificacao(SimNao dmEntrouEmClassificacao) {
		// Sets the flag without firing an event; entrouEmClassificacao reads it back.
		this.dmEntrouEmClassificacao = dmEntrouEmClassificacao;
	}

	public boolean entrouEmClassificacao(){
		// Compares the enum by identity, so a null flag gives false.
		return SimNao.SIM == getDmEntrouEmClassificacao(); 
	}
	
	public VolumeDTO toVolumeDTO(){
		final VolumeDTO volumeDTO = new VolumeDTO(this);
		return volumeDTO;
	}

	/**
	 * Clears the included flag on every hide added through addPeles, so later calls to
	 * enviarPelesParaInicioDaSequencia treat them as existing hides that are flagged excluded, not
	 * dropped.
	 */
	public void confirmaInclusaoPeles(){
		if (CollectionsUtil.isEmpty(getPeles())){
			return;
		}
		for (VolumePele pele : getPeles()) {
			if (pele.isPeleIncluida()){
				pele.setDmPeleIncluida(SimNao.NAO);
			}
		}
	}

	public String getTxAgrupamentoVenda() {
		return txAgrupamentoVenda;
	}

	public void setTxAgrupamentoVenda(String txAgrupamentoVenda) {
		Object oldValue = this.txAgrupamentoVenda;
		this.txAgrupamentoVenda = txAgrupamentoVenda;
		this.changeSupport.firePropertyChange("txAgrupamentoVenda", oldValue, this.txAgrupamentoVenda);
	}

	public String getTxClasse() {
		return txClasse;
	}

	public void setTxClasse(String txClasse) {
		Object oldValue = this.txClasse;
		this.txClasse = txClasse;
		this.changeSupport.firePropertyChange("txClasse", oldValue, this.txClasse);
	}

	public MarcaFornecedor getMarcaFornecedor() {
		return marcaFornecedor;
	}

	public void setMarcaFornecedor(MarcaFornecedor marcaFornecedor) {
		Object oldValue = this.marcaFornecedor;
		this.marcaFornecedor = marcaFornecedor;
		this.changeSupport.firePropertyChange("marcaFornecedor", oldValue, this.marcaFornecedor);
	}

	public VolumeExtension getVolumeExtension() {
		return volumeExtension;
	}

	public void setVolumeExtension(VolumeExtension volumeExtension) {
		Object oldValue = this.volumeExtension;
		this.volumeExtension = volumeExtension;
		this.changeSupport.firePropertyChange("volumeExtension", oldValue, this.volumeExtension);
	}
	
	public String createKey() {
		// Appends the id to the display text, e.g. "X-15-24-CX-ID:42"; idVolume must be set, since
		// toString is called on it directly.
		return toFormatedString().concat("-ID:").concat(idVolume.toString());
	} 

	public Double getPesoBrutoOriginal() {
		return pesoBrutoOriginal;
	}

	public void setPesoBrutoOriginal(Double pesoBrutoOriginal) {
		Object oldValue = this.pesoBrutoOriginal;
		this.pesoBrutoOriginal = pesoBrutoOriginal;
		this.changeSupport.firePropertyChange("pesoBrutoOriginal", oldValue, this.pesoBrutoOriginal);
	}

	public Double getPesoLiquidoOriginal() {
		return pesoLiquidoOriginal;
	}

	public void setPesoLiquidoOriginal(Double pesoLiquidoOriginal) {
		Object oldValue = this.pesoLiquidoOriginal;
		this.pesoLiquidoOriginal = pesoLiquidoOriginal;
		this.changeSupport.firePropertyChange("pesoLiquidoOriginal", oldValue, this.pesoLiquidoOriginal);
	}	

}
