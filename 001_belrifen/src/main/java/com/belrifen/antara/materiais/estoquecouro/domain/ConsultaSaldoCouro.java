/*
 * Holds one row of a stock balance query as an observable bean. Each setter records the old value,
 * stores the new one and fires a property change through one shared PropertyChangeSupport, so
 * registered listeners see every edit. setSaldoCouroTeste fills the row from a SaldoCouro, taking
 * most fields from an already assigned VolumeItem when there is one, and remembers the loaded
 * managerial quantity in oldQtGerencial. After the user edits qtGerencial, getSaldoCouroToSave and
 * getVolumeItemToSave write it back into the held objects. Equality compares a '#'-separated key
 * built from order, lot, volume item and either the product code or the characteristic and
 * location ids.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaSaldoCouro implements Serializable, CheckTableInterface {

	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private String nrNotaFornecedor;
	/**
	 * When non-null, this item decides where setSaldoCouroTeste copies from and makes
	 * isSaldoVolume true; getVolumeItemToSave writes into it.
	 */
	private VolumeItem volumeItem;
	/**
	 * Set from the saldo only in the volume-item branch of setSaldoCouroTeste; it plays no part in
	 * the equality key or in isSaldoVolume.
	 */
	private Volume volume;
	private LocalizacaoEstoque localizacaoEstoque;
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;
	private String dmTipoEstoque;
	private Produto produto;

	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica tipoAcabado;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica ubicacao;

	private Empresa empresa;

	private Double qtPeles;
	private Double qtGerencial;
	/**
	 * Baseline for the delta in getSaldoCouroToSave. It is reset on every setSaldoCouroTeste and
	 * otherwise filled only by the first setQtGerencial call.
	 */
	private Double oldQtGerencial;

	private LocalDate dtSaldo;

	/**
	 * The saldo row this query line was loaded from; getSaldoCouroToSave mutates it in place.
	 */
	private SaldoCouro saldoCouro;
	
	private Integer qtPelesAlterada;
	private Double qtGerencialAlterada;
	/**
	 * Differences between the altered and the loaded quantities, kept up to date by the two
	 * "Alterada" setters.
	 */
	private Integer qtPelesAlteradaDif;
	private Double qtGerencialAlteradaDif;

	public Integer getQtPelesAlteradaDif() {
		return qtPelesAlteradaDif;
	}

	public void setQtPelesAlteradaDif(Integer qtPelesAlteradaDif) {
		Integer oldValue = this.qtPelesAlteradaDif;
		this.qtPelesAlteradaDif = qtPelesAlteradaDif;
		changeSupport.firePropertyChange("qtPelesAlteradaDif", oldValue,
				qtPelesAlteradaDif);
	}

	public Double getQtGerencialAlteradaDif() {
		return qtGerencialAlteradaDif;
	}

	public void setQtGerencialAlteradaDif(Double qtGerencialAlteradaDif) {
		Double oldValue = this.qtGerencialAlteradaDif;
		this.qtGerencialAlteradaDif = qtGerencialAlteradaDif;
		changeSupport.firePropertyChange("qtGerencialAlteradaDif", oldValue,
				qtGerencialAlteradaDif);
	}

	public Integer getQtPelesAlterada() {
		return qtPelesAlterada;
	}

	/**
	 * Setting a non-null value also recomputes the piece difference before the own event fires, so
	 * listeners on qtPelesAlteradaDif hear first. A null value leaves the previous difference in
	 * place.
	 */
	public void setQtPelesAlterada(Integer qtPelesAlterada) {
		Integer oldValue = this.qtPelesAlterada;
		this.qtPelesAlterada = qtPelesAlterada;
		if (qtPelesAlterada != null) {
			// The difference goes through DecimalUtil with argument 2 and is then cut to an int:
			// altered 12 against qtPeles 10.0 gives 2.
			setQtPelesAlteradaDif(
					DecimalUtil.subtrair(qtPelesAlterada, qtPeles, 2)
							.intValue());
		}
		changeSupport.firePropertyChange("qtPelesAlterada", oldValue,
				qtPelesAlterada);
	}

	public Double getQtGerencialAlterada() {
		return qtGerencialAlterada;
	}

	/**
	 * Like setQtPelesAlterada but for the managerial quantity: the Double difference is kept
	 * without truncation, and a null qtGerencial counts as 0.0.
	 */
	public void setQtGerencialAlterada(Double qtGerencialAlterada) {
		Double oldValue = this.qtGerencialAlterada;
		this.qtGerencialAlterada = qtGerencialAlterada;
		if (qtGerencialAlterada != null) {
			// Example: altered 12.5 with qtGerencial null gives a difference of 12.5; with
			// qtGerencial 10.0 it gives 2.5. This subtraction passes 3 where the piece version
			// passes 2.
			setQtGerencialAlteradaDif(qtGerencialAlteradaDif = DecimalUtil
					.subtrair(qtGerencialAlterada, Double.valueOf(qtGerencial == null ? 0.0
							: qtGerencial.doubleValue()), 3));
		}
		changeSupport.firePropertyChange("qtGerencialAlterada", oldValue,
				qtGerencialAlterada);
	}

	/**
	 * Shared by every setter. As an instance field initializer it is ready before any setter can
	 * run, even though it is declared below them.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldLoteExpediente = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldLoteExpediente,
				loteExpediente);
	}

	public String getNrNotaFornededor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		String oldNrNotaFornecedor = this.nrNotaFornecedor;
		this.nrNotaFornecedor = nrNotaFornecedor;
		changeSupport.firePropertyChange("nrNotaFornecedor",
				oldNrNotaFornecedor, nrNotaFornecedor);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
	}

	/**
	 * Depends only on volumeItem, not on the volume field.
	 */
	public Boolean isSaldoVolume() {
		return volumeItem != null;
	}

	public VolumeItem getVolumeItem() {
		return volumeItem;
	}

	public void setVolumeItem(VolumeItem volumeItem) {
		VolumeItem oldVolumeItem = this.volumeItem;
		this.volumeItem = volumeItem;
		changeSupport.firePropertyChange("volumeItem", oldVolumeItem,
				volumeItem);
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		Double oldQtPeles = this.qtPeles;
		this.qtPeles = qtPeles;
		changeSupport.firePropertyChange("qtPeles", oldQtPeles, qtPeles);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldOrdemProducao = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldOrdemProducao,
				ordemProducao);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldTipoPelo = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldTipoPelo, tipoPelo);
	}

	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldTipoAcabado = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		changeSupport.firePropertyChange("tipoAcabado", oldTipoAcabado,
				tipoAcabado);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldAnimalBase = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldAnimalBase,
				animalBase);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldArtigo = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldArtigo, artigo);
	}

	/**
	 * The first value is also recorded in oldQtGerencial, which getSaldoCouroToSave uses as the
	 * base for the volume delta.
	 */
	public void setQtGerencial(Double qtGerencial) {
		Double oldQtGerencial = this.qtGerencial;
		this.qtGerencial = qtGerencial;

		if (this.oldQtGerencial == null) {
			this.oldQtGerencial = qtGerencial;
		}

		changeSupport.firePropertyChange("qtGerencial", oldQtGerencial,
				qtGerencial);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldSubTipo = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldSubTipo, subTipo);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldClasse = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldClasse, classe);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldUnidadeMedida = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldUnidadeMedida,
				unidadeMedida);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldLocalizacaoEstoque = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque",
				oldLocalizacaoEstoque, localizacaoEstoque);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldEstadoPele = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldEstadoPele,
				estadoPele);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldTamanho = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldTamanho, tamanho);
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldCor = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldCor, cor);
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public DetalheCaracteristica getUbicacao() {
		return ubicacao;
	}

	public void setUbicacao(DetalheCaracteristica ubicacao) {
		DetalheCaracteristica oldUbicacao = this.ubicacao;
		this.ubicacao = ubicacao;
		changeSupport.firePropertyChange("ubicacao", oldUbicacao, ubicacao);
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		LocalDate oldDtSaldo = this.dtSaldo;
		this.dtSaldo = dtSaldo;
		changeSupport.firePropertyChange("dtSaldo", oldDtSaldo, dtSaldo);
	}

	public String getStrOrdemProducao() {
		return getOrdemProducao() == null ? null : getOrdemProducao()
				.toFormatedString();
	}

	public String getStrExpediente() {
		return getLoteExpediente() == null ? null : getLoteExpediente()
				.toFormatedString();
	}

	/**
	 * The note number of the lot's expediente takes priority. The row's own nrNotaFornecedor is
	 * used only when there is no lot or the lot has no expediente.
	 */
	public String getStrNotaFornecedor() {
		if (getLoteExpediente() != null
				&& getLoteExpediente().getExpediente() != null) {
			return getLoteExpediente().getExpediente().getNrNotaFornecedor();
		} else {
			return getNrNotaFornededor();
		}
	}

	/**
	 * Formats as nrVolume-nrAno-sqVolumeItem; for example volume 15, ano 7, item 3 gives "15-7-3".
	 * A volume item whose getVolume() is null throws here.
	 */
	public String getStrVolume() {
		return getVolumeItem() == null ? null
				: (getVolumeItem().getVolume().getNrVolume() + "-" + getVolumeItem()
						.getVolume().getNrAno())
						+ "-" + getVolumeItem().getSqVolumeItem();
	}

	/**
	 * Exposed through getOrdenacaoString, while setOrdenacao fires under the name "ordenacao".
	 */
	private String ordenacao;

	public String getOrdenacaoString() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		String oldOrdenacao = this.ordenacao;
		this.ordenacao = ordenacao;
		changeSupport
				.firePropertyChange("ordenacao", oldOrdenacao, ordenacao);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldEspessura = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldEspessura, espessura);
	}

	/**
	 * Full key used by equals, with order, lot and volume segments included.
	 */
	private String montaKey() {
		return montaKey(new Boolean(false));
	}

	// Chave de identificação usada em equals; soCaracs ignora ordem, lote e volume
	private String montaKey(Boolean soCaracs) {
		// Each present part adds its id followed by '#', and each absent part adds '#' alone, so
		// positions stay aligned. For example, order 7 with no lot, no volume item and product
		// "P1" gives "7###P1#".
		String key = "";

		if (!soCaracs) {
			if (this.getOrdemProducao() != null) {
				key += this.getOrdemProducao().getIdOrdemProducao() + "#";
			} else {
				key += "#";
			}
			if (this.getLoteExpediente() != null) {
				key += this.getLoteExpediente().getIdLoteExpediente() + "#";
			} else {
				key += "#";
			}
			if (this.getVolumeItem() != null) {
				key += this.getVolumeItem().getIdVolumeItem() + "#";
			} else {
				key += "#";
			}
		}

		// With a product set, its code replaces all nine characteristic and location segments. Two
		// rows with the same product then match regardless of class, size or location.
		if (getProduto() != null) {
			key += getProduto().getCdProduto() + "#";
		} else {

			// Only these nine are compared when there is no product. Cor, animalBase, tipoAcabado,
			// empresa, dmTipoEstoque and dtSaldo never enter the key, so rows that differ only in
			// them compare equal.
			if (this.getClasse() != null) {
				key += this.getClasse().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getTamanho() != null) {
				key += this.getTamanho().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getEstadoPele() != null) {
				key += this.getEstadoPele().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getSubTipo() != null) {
				key += this.getSubTipo().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getTipoPelo() != null) {
				key += this.getTipoPelo().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getEspessura() != null) {
				key += this.getEspessura().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getArtigo() != null) {
				key += this.getArtigo().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getUbicacao() != null) {
				key += this.getUbicacao().getIdDetalheCaracteristica() + "#";
			} else {
				key += "#";
			}

			if (this.getLocalizacaoEstoque() != null) {
				key += this.getLocalizacaoEstoque().getIdLocalizacaoEstoque()
						+ "#";
			} else {
				key += "#";
			}
			
		}
		return key;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (!(obj instanceof ConsultaSaldoCouro))
			return false;

		ConsultaSaldoCouro castedObj = (ConsultaSaldoCouro) obj;

		// With soCaracs false the key always starts with three '#' segments, so it is never empty
		// here.
		if (montaKey().equals("") || castedObj.montaKey().equals("")) {
			return false;
		}

		return (montaKey().equals(castedObj.montaKey()));
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldUnidadeMedida = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldUnidadeMedida,
				unidadeMedida);
	}

	public Produto getProduto() {
		return produto;
	}

	/**
	 * The event is fired under "produtoElaboracao", so listeners must register for that name to
	 * see product changes.
	 */
	public void setProduto(Produto produtoElaboracao) {
		Produto oldProdutoElaboracao = this.produto;
		this.produto = produtoElaboracao;
		changeSupport.firePropertyChange("produtoElaboracao",
				oldProdutoElaboracao, produtoElaboracao);
	}

	public String getDmTipoEstoque() {
		return dmTipoEstoque;
	}

	public void setDmTipoEstoque(String dmTipoEstoque) {
		String oldDmTipoEstoquePrincipal = this.dmTipoEstoque;
		this.dmTipoEstoque = dmTipoEstoque;
		changeSupport.firePropertyChange("dmTipoEstoque",
				oldDmTipoEstoquePrincipal, dmTipoEstoque);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldVolume = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldVolume, volume);
	}

	public SaldoCouro getSaldoCouro() {
		return saldoCouro;
	}

	/**
	 * Loads the row from a saldo. Call setVolumeItem first when the row is a volume, because the
	 * branch below is chosen by the volumeItem already held. Fornecedor, nota, ubicacao and
	 * tipoAcabado are always cleared, since neither source fills them.
	 */
	public void setSaldoCouroTeste(SaldoCouro saldoCouro) {
		setFornecedor(null);
		setNrNotaFornecedor(null);
		setUbicacao(null);
		setTipoAcabado(null);

		if (this.volumeItem != null) {

			// When the item comes neither from a lot nor from an order, animalBase and cor keep
			// whatever values they held before.
			if (this.volumeItem.isFromLoteExpediente()) {
				setAnimalBase(this.volumeItem.getLoteExpediente().getAnimalBase());
				setCor(this.volumeItem.getLoteExpediente().getCor());
			} else if (this.volumeItem.isFromOrdemProducao()) {
				setAnimalBase(this.volumeItem.getOrdemProducao().getAnimalBase());
				setCor(this.volumeItem.getOrdemProducao().getCor());
			}
			setVolume(saldoCouro.getVolume());

			setArtigo(this.volumeItem.getArtigo());
			setClasse(this.volumeItem.getClasse());
			setEspessura(this.volumeItem.getEspessura());
			setEstadoPele(this.volumeItem.getEstadoPele());
			setLoteExpediente(this.volumeItem.getLoteExpediente());
			setOrdemProducao(this.volumeItem.getOrdemProducao());
			setProduto(this.volumeItem.getProduto());
			// In the volume case both quantities come from the item's remaining balance, not from
			// the saldo row.
			setQtGerencial(this.volumeItem.getQtAreaSaldo());
			setQtPeles(this.volumeItem.getQtPeleSaldo());
			setSubTipo(this.volumeItem.getSubTipo());
			setTamanho(this.volumeItem.getTamanho());
			setTipoPelo(this.volumeItem.getTipoPelo());
			setUnidadeMedida(this.volumeItem.getUnidadeMedida());
			setUnidadeMedidaGer(this.volumeItem.getUnidadeMedidaGer());

		} else {
			
			// Same origin rule as the volume branch, but read from the saldo's lot or production
			// order.
			if (saldoCouro.isSaldoLoteExpediente()) {
				setAnimalBase(saldoCouro.getLoteExpediente().getAnimalBase());
				setCor(saldoCouro.getLoteExpediente().getCor());
			} else if (saldoCouro.isSaldoOrdemProducao()) {
				setAnimalBase(saldoCouro.getOrdemProducao().getAnimalBase());
				setCor(saldoCouro.getOrdemProducao().getCor());
			}
			
			setArtigo(saldoCouro.getArtigo());
			setClasse(saldoCouro.getClasse());
			setEspessura(saldoCouro.getEspessura());
			setEstadoPele(saldoCouro.getEstadoPele());
			setLoteExpediente(saldoCouro.getLoteExpediente());
			setOrdemProducao(saldoCouro.getOrdemProducao());
			setProduto(saldoCouro.getProduto());
			setQtGerencial(saldoCouro.getQtGerencial());
			// Pieces are cut to a whole number before storing: a principal quantity of 12.7
			// becomes 12.0.
			setQtPeles(new Double(saldoCouro.getQtPrincipal().intValue()));
			setSubTipo(saldoCouro.getSubTipo());
			setTamanho(saldoCouro.getTamanho());
			setTipoPelo(saldoCouro.getTipoPelo());
			setUnidadeMedida(saldoCouro.getUnidadeMedida());
			setUnidadeMedidaGer(saldoCouro.getUnidadeMedidaGer());

		}

		setDmTipoEstoque(saldoCouro.getDmTipoEstoque());
		setDtSaldo(saldoCouro.getDtSaldo());
		setEmpresa(saldoCouro.getEmpresa());
		setLocalizacaoEstoque(saldoCouro.getLocalizacaoEstoque());
		// Overrides any baseline left by earlier setQtGerencial calls, so the delta in
		// getSaldoCouroToSave starts from the value just loaded.
		this.oldQtGerencial = this.qtGerencial;

		// The saldo is stored last, so a listener on "saldoCouro" already sees every copied field.
		SaldoCouro oldSaldoCouro = this.saldoCouro;
		this.saldoCouro = saldoCouro;
		changeSupport.firePropertyChange("saldoCouro", oldSaldoCouro,
				saldoCouro);
	}

	/**
	 * Only swaps the reference: nothing is copied and oldQtGerencial is left untouched, unlike
	 * setSaldoCouroTeste.
	 */
	public void setSaldoCouro(SaldoCouro saldoCouro) {
		SaldoCouro oldSaldoCouro = this.saldoCouro;
		this.saldoCouro = saldoCouro;
		changeSupport.firePropertyChange("saldoCouro", oldSaldoCouro,
				saldoCouro);
	}

	public Pessoa getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldFornecedor = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor", oldFornecedor,
				fornecedor);
	}

	private Pessoa fornecedor;

	/**
	 * Formats as "code - name" and needs a non-null animalBase.
	 */
	public String strAnimalBase() {

		return this.animalBase.getCdDetalheCaracteristica() + " - " + animalBase.getNmDetalheCaracteristica();

	}

	/**
	 * With a volume, the saldo's managerial quantity is shifted by the difference between the
	 * current and the remembered quantity. For example, saldo 100, oldQtGerencial 20 and
	 * qtGerencial 25 give 105. oldQtGerencial is the quantity at loading time, set by
	 * setSaldoCouroTeste or by the first setQtGerencial call. Without a
	 * volume, the quantity is overwritten outright. Mutates and returns the held saldo, which must
	 * not be null.
	 */
	public SaldoCouro getSaldoCouroToSave() {
		if (saldoCouro.getVolume() != null) {
			// Both Double fields are unboxed here, so a null in either throws. oldQtGerencial is
			// not advanced, so each further call adds the same difference again: 100 becomes 105,
			// then 110.
			saldoCouro.setQtGerencial(saldoCouro.getQtGerencial() - oldQtGerencial + qtGerencial);
		} else {
			saldoCouro.setQtGerencial(qtGerencial);
		}

		return saldoCouro;
	}

	/**
	 * Overwrites the item's remaining area with the edited quantity as is, not as a delta. It
	 * needs a non-null volumeItem and returns that same instance.
	 */
	public VolumeItem getVolumeItemToSave() {
		volumeItem.setQtAreaSaldo(qtGerencial);
		return volumeItem;
	}

	private String dmSelecionada;

	/**
	 * Selection mark required by CheckTableInterface, stored with the same change notification as
	 * the other properties.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldCbSelected = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldCbSelected,
				dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

}
