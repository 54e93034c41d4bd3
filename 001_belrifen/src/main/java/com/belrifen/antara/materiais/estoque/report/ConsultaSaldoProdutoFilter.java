/*
 * Holds the criteria for a product stock-balance query as bean properties, and passes them to the
 * query side through the overridden getters of AbstractSaldoProdutoFilter. Every setter stores the
 * new value and then reports the change through the inherited changeSupport, with the property
 * name, old value and new value. The overrides turn each single selected entity into its id as a
 * string, returning null when nothing is selected. Some criteria are never set here: getCdFase and
 * getGruposProdutos return null. Some flags start with defaults, so a fresh filter already has a
 * state for volume grouping, bin location and romaneio links.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.MaiorMenorIgual;
import com.belrifen.antara.enums.MaiorMenorIgualEntre;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Each characteristic criterion holds at most one DetalheCaracteristica, yet the overrides have
 * plural names and return a String. For example, a cor with id 12 is handed over as "12". No list
 * building or separators happen in this class.
 */
public class ConsultaSaldoProdutoFilter extends AbstractSaldoProdutoFilter{

	/**
	 * A single stock location. getLocalizacoesEstoques exposes its id, and
	 * getLocalizacaoEstoqueFormatted exposes its display text.
	 */
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Each characteristic below follows one pattern: a plain getter, a ...Toformatted getter for
	 * display, and an override that returns the id string. While the field is null, both derived
	 * getters return null.
	 */
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica cor;
	private Romaneio romaneio;
	/**
	 * Starts as an empty string, not null. getCdCliente maps empty to null, so a fresh filter and
	 * a cleared one both hand null to the query side, just as an explicit null would.
	 */
	private String cdsClientes = "";
	/**
	 * Has no default, unlike the flags further down. isByClient and getPorCliente both return null
	 * until setPorCliente is called.
	 */
	private Boolean porCliente;
	/**
	 * Product codes go out unchanged through getProdutos. Unlike cdsClientes, an empty string is
	 * not mapped to null here.
	 */
	private String cdsProdutos;
	private Deposito deposito;
	private PosicaoDeposito posicaoDeposito;
	/**
	 * Free-text position parts kept as Strings. This class only stores them and fires changes;
	 * they are not part of any override.
	 */
	private String nrAltura;
	private String nrColuna;
	private String nrFila;
	/**
	 * Defaults: no grouping by volume, no bin-location restriction, and only volumes without a
	 * romaneio link. These are Boolean objects, so a setter can still set them to null.
	 */
	private Boolean agrupaPorVolume = false;
	private Boolean somenteComBinLocation = false;
	private Boolean somenteVolumeSemVinculoRomaneio = true;
	/**
	 * Defaults to SimNao.NAO, so getConsultaSaldoVolumeRomaneio never returns null unless a caller
	 * sets null explicitly.
	 */
	private SimNao consultaSaldoVolumeRomaneio = SimNao.NAO;
	/**
	 * The setter keeps the caller's list by reference, so later changes to that list show through
	 * this filter without firing any change event.
	 */
	private List<Volume> volumesExcluidos;
	private Pessoa classificador;
	private Empresa unidadeOrigem;
	
	/**
	 * Only dmPesoMedioVolume is checked by isVlPesoMedioNeeded. dmPesoMedioVolumeEntre and
	 * vlPesoMedioFinal are plain stored properties, and neither is an override.
	 */
	private MaiorMenorIgual dmPesoMedioVolume;
	private MaiorMenorIgualEntre dmPesoMedioVolumeEntre;
	private Double vlPesoMedio;
	private Double vlPesoMedioFinal;
	
	/**
	 * @param volumesExcluidos the volumesExcluidos to set
	 */
	public void setVolumesExcluidos(List<Volume> volumesExcluidos) {
		// The old value is read before the assignment so listeners receive the previous list and
		// the new list. Reading it after the assignment would report the new list twice.
		List<Volume> oldValue = this.volumesExcluidos;
		this.volumesExcluidos = volumesExcluidos;
		changeSupport.firePropertyChange("volumesExcluidos", oldValue, volumesExcluidos);
	}
	
	/**
	 * @return the volumesExcluidos
	 */
	public List<Volume> getVolumesExcluidos() {
		return volumesExcluidos;
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	
	public String getLocalizacaoEstoqueFormatted() {
		// Returns null for no location instead of calling into a null reference, so bound display
		// fields show empty.
		return localizacaoEstoque == null ? null : localizacaoEstoque.toFormatedString();
	}

	/**
	 * @return the dmPesoMedioVolumeEntre
	 */
	public MaiorMenorIgualEntre getDmPesoMedioVolumeEntre() {
		return dmPesoMedioVolumeEntre;
	}
	
	/**
	 * @return the vlPesoMedioFinal
	 */
	public Double getVlPesoMedioFinal() {
		return vlPesoMedioFinal;
	}
	
	/**
	 * @param dmPesoMedioVolumeEntre the dmPesoMedioVolumeEntre to set
	 */
	public void setDmPesoMedioVolumeEntre(MaiorMenorIgualEntre dmPesoMedioVolumeEntre) {
		Object oldValue = this.dmPesoMedioVolumeEntre;
		this.dmPesoMedioVolumeEntre = dmPesoMedioVolumeEntre;
		changeSupport.firePropertyChange("dmPesoMedioVolumeEntre", oldValue, dmPesoMedioVolumeEntre);
	}
	
	/**
	 * @param vlPesoMedioFinal the vlPesoMedioFinal to set
	 */
	public void setVlPesoMedioFinal(Double vlPesoMedioFinal) {
		Object oldValue = this.vlPesoMedioFinal;
		this.vlPesoMedioFinal = vlPesoMedioFinal;
		changeSupport.firePropertyChange("vlPesoMedioFinal", oldValue, vlPesoMedioFinal);
	}
	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	/**
	 * @return the estadoPele
	 */
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	
	/**
	 * @return the estadoPele to String
	 */
	public String getEstadoPeleToformatted() {
		// Display text for the selected estado de pele. It is separate from getEstadosPeles, which
		// gives the id for querying.
		return estadoPele == null ? null : estadoPele.toFormattedString();
	}
	
	/**
	 * @param estadoPele the estadoPele to set
	 */
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	/**
	 * @return the classe
	 */
	public DetalheCaracteristica getClasse() {
		return classe;
	}

	/**
	 * @return the classe to String
	 */
	public String getClasseToformatted() {
		return classe == null ? null : classe.toFormattedString();
	}
	
	/**
	 * @param classe the classe to set
	 */
	public void setClasse(DetalheCaracteristica classe) {
		Object oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	/**
	 * @return the cor
	 */
	public DetalheCaracteristica getCor() {
		return cor;
	}

	/**
	 * @return the cor to String
	 */
	public String getCorToformatted() {
		return cor == null ? null : cor.toFormattedString();
	}
	
	/**
	 * @param cor the cor to set
	 */
	public void setCor(DetalheCaracteristica cor) {
		Object oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	/**
	 * @return the subTipo
	 */
	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	/**
	 * @return the subTipo to String
	 */
	public String getSubTipoToformatted() {
		return subTipo == null ? null : subTipo.toFormattedString();
	}
	
	/**
	 * @param subTipo the subTipo to set
	 */
	public void setSubTipo(DetalheCaracteristica subTipo) {
		Object oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	/**
	 * @return the tamanho
	 */
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	/**
	 * @return the tamanho to String
	 */
	public String getTamanhoToformatted() {
		return tamanho == null ? null : tamanho.toFormattedString();
	}
	
	/**
	 * @param tamanho the tamanho to set
	 */
	public void setTamanho(DetalheCaracteristica tamanho) {
		Object oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	/**
	 * @return the tipoPelo
	 */
	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	/**
	 * @return the tipoPelo to String
	 */
	public String getTipoPeloToformatted() {
		return tipoPelo == null ? null : tipoPelo.toFormattedString();
	}
	
	/**
	 * @param tipoPelo the tipoPelo to set
	 */
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		Object oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	/**
	 * @return the espessura
	 */
	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	/**
	 * @return the espessura to String
	 */
	public String getEspessuraToformatted() {
		return espessura == null ? null : espessura.toFormattedString();
	}
	
	/**
	 * @param espessura the espessura to set
	 */
	public void setEspessura(DetalheCaracteristica espessura) {
		Object oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	/**
	 * @return the artigo
	 */
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	/**
	 * @param artigo the artigo to set
	 */
	public void setArtigo(DetalheCaracteristica artigo) {
		Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	/**
	 * @return the artigo to String
	 */
	public String getArtigoToformatted() {
		return artigo == null ? null : artigo.toFormattedString();
	}
	
	/**
	 * @return the animalBase
	 */
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	/**
	 * @return the animalBase to String
	 */
	public String getAnimalBaseToformatted() {
		return animalBase == null ? null : animalBase.toFormattedString();
	}
	
	/**
	 * @param animalBase the animalBase to set
	 */
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	
	@Override
	public String getAnimaisBases() {
		// Returns the id as text, for example an animalBase with id 7 gives "7". With no selection
		// it returns null rather than the string "null".
		return animalBase == null ? null : animalBase.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getArtigos() {
		return artigo == null ? null : artigo.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getClasses() {
		return classe == null ? null : classe.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getCores() {
		return cor == null ? null : cor.getIdDetalheCaracteristica().toString();
	}
	
	@Override
	public String getEspessuras() {
		return espessura == null ? null : espessura.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getEstadosPeles() {
		return estadoPele == null ? null : estadoPele.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getLocalizacoesEstoques() {
		// Uses the location's own id accessor, not getIdDetalheCaracteristica, since
		// LocalizacaoEstoque is not a characteristic.
		return localizacaoEstoque == null ? null : localizacaoEstoque.getIdLocalizacaoEstoque().toString();
	}

	@Override
	public String getSubTipos() {
		return subTipo == null ? null : subTipo.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getTamanhos() {
		return tamanho == null ? null : tamanho.getIdDetalheCaracteristica().toString();
	}

	@Override
	public String getTiposPelos() {
		return tipoPelo == null ? null : tipoPelo.getIdDetalheCaracteristica().toString();
	}
	
	@Override
	public String getProdutos() {
		// Delegates to getCdsProdutos, so a subclass overriding that getter also changes what the
		// query receives.
		return getCdsProdutos();
	}

	/**
	 * @return the cdsProdutos
	 */
	public String getCdsProdutos() {
		return cdsProdutos;
	}

	/**
	 * @param cdsProdutos the cdsProdutos to set
	 */
	public void setCdsProdutos(String cdsProdutos) {
		Object oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	@Override
	public String getCdCliente() {
		// StringUtils.isEmpty treats only null and "" as empty. For example "" gives null and "15"
		// gives "15", but " " is not empty and passes through unchanged.
		return StringUtils.isEmpty(this.cdsClientes) ? null : this.cdsClientes;
	}

	/**
	 * @return the romaneio
	 */
	public Romaneio getRomaneio() {
		return romaneio;
	}

	/**
	 * @param romaneio the romaneio to set
	 */
	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}
	
	public String getRomaneioFormatted(){
		// Display uses the romaneio number, while getRomaneios sends the id. The two values can
		// differ, so screens and queries do not use the same number.
		return romaneio ==null ? null : romaneio.getNrRomaneio().toString(); 
	}
	
	@Override
	public String getRomaneios() {
		// The query-side form of the romaneio is its id as a string, or null when none is
		// selected.
		return romaneio ==null ? null : romaneio.getIdRomaneio().toString(); 
	}

	/**
	 * @return the consultaSaldoVolumeRomaneio
	 */
	@Override
	public SimNao getConsultaSaldoVolumeRomaneio() {
		// Overridden so the query side reads this flag directly; its default NAO comes from the
		// field initializer.
		return consultaSaldoVolumeRomaneio;
	}

	/**
	 * @param consultaSaldoVolumeRomaneio the consultaSaldoVolumeRomaneio to set
	 */
	public void setConsultaSaldoVolumeRomaneio(
			SimNao consultaSaldoVolumeRomaneio) {
		Object oldValue = this.consultaSaldoVolumeRomaneio;
		this.consultaSaldoVolumeRomaneio = consultaSaldoVolumeRomaneio;
		changeSupport.firePropertyChange("consultaSaldoVolumeRomaneio", oldValue, consultaSaldoVolumeRomaneio);
	}

	/**
	 * @param cdsClientes the cdsClientes to set
	 */
	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	/**
	 * @return the cdsClientes
	 */
	public String getCdsClientes() {
		return cdsClientes;
	}
	
	@Override
	public Boolean isByClient(){
		// Reads the same field as getPorCliente, so both return null before setPorCliente is
		// called.
		return porCliente;
	}

	/**
	 * @param porCliente the porCliente to set
	 */
	public void setPorCliente(Boolean porCliente) {
		Object oldValue = this.porCliente;
		this.porCliente = porCliente;
		changeSupport.firePropertyChange("porCliente", oldValue, porCliente);
	}

	/**
	 * @return the porCliente
	 */
	public Boolean getPorCliente() {
		return porCliente;
	}

	/**
	 * @return the deposito
	 */
	public Deposito getDeposito() {
		return deposito;
	}

	/**
	 * @param deposito the deposito to set
	 */
	public void setDeposito(Deposito deposito) {
		// Typed old value; the event carries the previous Deposito and the new one.
		Deposito oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}
	
	public String getNrAltura() {
		// Altura, coluna and fila are exposed only through their own getters and setters; this
		// class does not combine them into a position.
		return nrAltura;
	}

	public void setNrAltura(String nrAltura) {
		String oldValue = this.nrAltura;
		this.nrAltura = nrAltura;
		changeSupport.firePropertyChange("nrAltura", oldValue, nrAltura);
	}

	public String getNrColuna() {
		return nrColuna;
	}

	public void setNrColuna(String nrColuna) {
		String oldValue = this.nrColuna;
		this.nrColuna = nrColuna;
		changeSupport.firePropertyChange("nrColuna", oldValue, nrColuna);
	}

	public String getNrFila() {
		return nrFila;
	}

	public void setNrFila(String nrFila) {
		String oldValue = this.nrFila;
		this.nrFila = nrFila;
		changeSupport.firePropertyChange("nrFila", oldValue, nrFila);
	}

	/**
	 * @param agrupaPorVolume the agrupaPorVolume to set
	 */
	public void setAgrupaPorVolume(Boolean agrupaPorVolume) {
		Boolean oldValue = this.agrupaPorVolume;
		this.agrupaPorVolume = agrupaPorVolume;
		changeSupport.firePropertyChange("agrupaPorVolume", oldValue, agrupaPorVolume);
	}

	/**
	 * @return the agrupaPorVolume
	 */
	public Boolean getAgrupaPorVolume() {
		// Returns false on a fresh filter because of the field initializer.
		return agrupaPorVolume;
	}

	/**
	 * @param somenteComBinLocation the somenteComBinLocation to set
	 */
	public void setSomenteComBinLocation(Boolean somenteComBinLocation) {
		Boolean oldValue = this.somenteComBinLocation;
		this.somenteComBinLocation = somenteComBinLocation;
		changeSupport.firePropertyChange("somenteComBinLocation", oldValue, somenteComBinLocation);
	}

	/**
	 * @return the somenteComBinLocation
	 */
	public Boolean getSomenteComBinLocation() {
		// Returns false on a fresh filter because of the field initializer.
		return somenteComBinLocation;
	}

	/**
	 * @param posicaoDeposito the posicaoDeposito to set
	 */
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		PosicaoDeposito oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	/**
	 * @return the posicaoDeposito
	 */
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	@Override
	public String getCdFase() {
		// This filter offers no phase criterion, so the query side always gets null here.
		return null;
	}

	@Override
	public String getGruposProdutos() {
		// There is no product-group criterion in this filter; the override always returns null.
		return null;
	}

	/**
	 * @return the classificador
	 */
	@Override
	public Pessoa getClassificador() {
		// Exposed to the query side as the Pessoa itself, not as an id string like the
		// characteristics.
		return classificador;
	}

	/**
	 * @param classificador the classificador to set
	 */
	public void setClassificador(Pessoa classificador) {
		Object oldValue = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldValue, classificador);
	}
	
	/**
	 * @return the unidadeOrigem
	 */
	@Override
	public Empresa getUnidadeOrigem() {
		// Returned as the Empresa object; no id conversion happens here, unlike the characteristic
		// overrides.
		return unidadeOrigem;
	}
	
	/**
	 * @param unidadeOrigem the unidadeOrigem to set
	 */
	public void setUnidadeOrigem(Empresa unidadeOrigem) {
		Object oldValue = this.unidadeOrigem;
		this.unidadeOrigem = unidadeOrigem;
		changeSupport.firePropertyChange("unidadeOrigem", oldValue, unidadeOrigem);
	}

	/**
	 * @return the dmPesoMedioVolume
	 */
	@Override
	public MaiorMenorIgual getDmPesoMedioVolume() {
		// The comparison chosen for the average volume weight; vlPesoMedio supplies the value it
		// is compared with.
		return dmPesoMedioVolume;
	}

	/**
	 * @param dmPesoMedioVolume the dmPesoMedioVolume to set
	 */
	public void setDmPesoMedioVolume(MaiorMenorIgual dmPesoMedioVolume) {
		Object oldValue = this.dmPesoMedioVolume;
		this.dmPesoMedioVolume = dmPesoMedioVolume;
		changeSupport.firePropertyChange("dmPesoMedioVolume", oldValue, dmPesoMedioVolume);
	}
	
	public boolean isVlPesoMedioNeeded(){
		// True as soon as any comparison is chosen, whatever vlPesoMedio holds. It can therefore
		// be true while vlPesoMedio is still null.
		return dmPesoMedioVolume != null;
	}
	
	/**
	 * @return the vlPesoMedio
	 */
	@Override
	public Double getVlPesoMedio() {
		// Returned as set, with no check against dmPesoMedioVolume; it may be non-null while no
		// comparison is chosen.
		return vlPesoMedio;
	}

	/**
	 * @param vlPesoMedio the vlPesoMedio to set
	 */
	public void setVlPesoMedio(Double vlPesoMedio) {
		Object oldValue = this.vlPesoMedio;
		this.vlPesoMedio = vlPesoMedio;
		changeSupport.firePropertyChange("vlPesoMedio", oldValue, vlPesoMedio);
	}
	
	public Boolean getSomenteVolumeSemVinculoRomaneio() {
		// Returns true on a fresh filter because the field starts as true.
		return somenteVolumeSemVinculoRomaneio;
	}
	
	public void setSomenteVolumeSemVinculoRomaneio(
			Boolean somenteVolumeSemVinculoRomaneio) {
		Object oldValue = this.somenteVolumeSemVinculoRomaneio;
		this.somenteVolumeSemVinculoRomaneio = somenteVolumeSemVinculoRomaneio;
		// Fires the change even when the new value is null, so bound views see the flag leave its
		// default.
		changeSupport.firePropertyChange("somenteVolumeSemVinculoRomaneio", oldValue, somenteVolumeSemVinculoRomaneio);
	}
	
}
