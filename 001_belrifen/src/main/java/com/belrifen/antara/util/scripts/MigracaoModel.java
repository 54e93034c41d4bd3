/*
 * Holds the options for a migration run and announces each change to registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. Each setter stores its value
 * and fires an event named after the property. Setting prefixo or sufixo also rebuilds
 * exemploCodigo, a sample code, which fires a second event. The constructor fills a list of eight
 * name generators, and the isUsar getters answer from the selection flag of the generator with the
 * matching name rather than from the usar boolean fields that the setters write.
 */
package com.belrifen.antara.util.scripts;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class MigracaoModel implements Serializable {

	/**
	 * Starts as today's date in the default time zone, taken when the model is built.
	 */
	private LocalDate dataMigracao = new LocalDate();

	private DetalheCaracteristica estadoPele;

	private boolean rodarScriptProdutos = false;

	private String prefixo;

	private String sufixo;

	private String exemploCodigo;

	private ClassificacaoFiscal classificacaoDefault;

	private GrupoProduto grupoProduto;

	private String prefixoNome;

	/**
	 * The usar flags are written only by their setters and read by no getter here; the isUsar
	 * getters consult the generators instead.
	 */
	private boolean usarArtigo = true;

	private boolean usarClasse = false;

	private boolean usarEspessura = false;

	private boolean usarTamanho = false;

	private boolean usarCor = false;

	private boolean usarAnimalBase = false;

	private boolean usarEstadoPele = false;

	private boolean usarSubtipo = false;

	private boolean rodarScriptMovimentos = false;

	private Long nrBatchOrigem;

	private Integer nrAnoBatchOrigem;

	private OperacaoEstoque operacaoEstoque;

	/**
	 * Generators are found by their exact getName text, and the getter hands out this same list,
	 * so callers that edit it change what the isUsar getters find.
	 */
	private List<NameGenerator> namesGenerators = new ArrayList<NameGenerator>();

	/**
	 * Registers the eight generators in a fixed order; each isUsar getter relies on a generator
	 * existing for the name it asks for, such as Artigo or Subtipo.
	 */
	public MigracaoModel() {
		namesGenerators.add(new ArtigoNameGenerator());
		namesGenerators.add(new ClasseNameGenerator());
		namesGenerators.add(new EspessuraNameGenerator());
		namesGenerators.add(new TamanhoNameGenerator());
		namesGenerators.add(new CorNameGenerator());
		namesGenerators.add(new AnimalBaseNameGenerator());
		namesGenerators.add(new EstadoPeleNameGenerator());
		namesGenerators.add(new SubtipoNameGenerator());
	}
	
	/**
	 * Delegate object
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Add listener to be notified of property changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// firePropertyChange on this support skips the event when the old and new values are equal
		// and non-null, so setRodarScriptProdutos(false) on a model that is already false notifies
		// nobody.
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove listener from listening to property changes.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public String getPrefixo() {
		return prefixo;
	}

	public String getSufixo() {
		return sufixo;
	}

	public LocalDate getDataMigracao() {
		return dataMigracao;
	}

	public Long getNrBatchOrigem() {
		return nrBatchOrigem;
	}

	public Integer getNrAnoBatchOrigem() {
		return nrAnoBatchOrigem;
	}

	public ClassificacaoFiscal getClassificacaoDefault() {
		return classificacaoDefault;
	}

	public boolean isRodarScriptProdutos() {
		return rodarScriptProdutos;
	}

	public boolean isRodarScriptMovimentos() {
		return rodarScriptMovimentos;
	}

	public boolean isUsarArtigo() {
		// Returns the Artigo generator's selection, not usarArtigo; if the list holds no generator
		// with that name, getNameGenerator returns null and this call throws NullPointerException.
		return getNameGenerator("Artigo").isSelected();
	}

	/**
	 * Scans the list in order and returns the first generator whose getName equals the given text
	 * exactly, case and spaces included, or null when none does.
	 */
	private NameGenerator getNameGenerator(String name) {
		for (NameGenerator nameGenerator : namesGenerators) {
			if (name.equals(nameGenerator.getName())) {
				return nameGenerator;
			}
		}

		return null;
	}

	public boolean isUsarClasse() {
		return getNameGenerator("Classe").isSelected();
	}

	public boolean isUsarEspessura() {
		return getNameGenerator("Espessura").isSelected();
	}

	public boolean isUsarTamanho() {
		return getNameGenerator("Tamanho").isSelected();
	}

	public boolean isUsarCor() {
		return getNameGenerator("Cor").isSelected();
	}

	public boolean isUsarAnimalBase() {
		// Looks the generator up as Animal Base, with a space; a generator reporting any other
		// spelling is not found.
		return getNameGenerator("Animal Base").isSelected();
	}

	public boolean isUsarEstadoPele() {
		return getNameGenerator("Estado Pele").isSelected();
	}

	public boolean isUsarSubtipo() {
		return getNameGenerator("Subtipo").isSelected();
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public String getExemploCodigo() {
		return exemploCodigo;
	}

	public String getPrefixoNome() {
		return prefixoNome;
	}

	public List<NameGenerator> getNamesGenerators() {
		return namesGenerators;
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setPrefixo(String prefixo) {
		Object oldValue = this.prefixo;
		this.prefixo = prefixo;
		// The prefixo event goes out before the sample code is rebuilt, so listeners see prefixo
		// change first and exemploCodigo second.
		changeSupport.firePropertyChange("prefixo", oldValue, prefixo);
		alteraExemploCodigo();
	}

	/**
	 * Builds the sample as prefix, the digit 1, then suffix, with StringUtils.defaultString
	 * turning null into an empty string: prefixo CR with a null sufixo gives CR1, and both null
	 * give 1.
	 */
	private void alteraExemploCodigo() {
		String prefixo = getPrefixo();
		String sufixo = getSufixo();

		setExemploCodigo(StringUtils.defaultString(prefixo) + "1"
				+ StringUtils.defaultString(sufixo));

	}

	public void setSufixo(String sufixo) {

		Object oldValue = this.sufixo;
		this.sufixo = sufixo;
		// Same order as setPrefixo: the sufixo event first, then the rebuilt exemploCodigo through
		// setExemploCodigo.
		changeSupport.firePropertyChange("sufixo", oldValue, sufixo);

		alteraExemploCodigo();
	}

	public void setDataMigracao(LocalDate dataMigracao) {
		Object oldValue = this.dataMigracao;
		this.dataMigracao = dataMigracao;
		changeSupport.firePropertyChange("dataMigracao", oldValue, dataMigracao);

	}

	public void setNrBatchOrigem(Long nrBatchOrigem) {
		Object oldValue = this.nrBatchOrigem;
		this.nrBatchOrigem = nrBatchOrigem;
		changeSupport.firePropertyChange("nrBatchOrigem", oldValue,
				nrBatchOrigem);

	}

	public void setNrAnoBatchOrigem(Integer nrAnoBatchOrigem) {
		Object oldValue = this.nrAnoBatchOrigem;
		this.nrAnoBatchOrigem = nrAnoBatchOrigem;
		changeSupport.firePropertyChange("nrAnoBatchOrigem", oldValue,
				nrAnoBatchOrigem);
	}

	public void setClassificacaoDefault(
			ClassificacaoFiscal classificacaoDefault) {
		Object oldValue = this.classificacaoDefault;
		this.classificacaoDefault = classificacaoDefault;
		changeSupport.firePropertyChange("classificacaoDefault", oldValue,
				classificacaoDefault);
	}

	public void setRodarScriptProdutos(boolean rodarScriptProdutos) {
		Object oldValue = this.rodarScriptProdutos;
		this.rodarScriptProdutos = rodarScriptProdutos;
		changeSupport.firePropertyChange("rodarScriptProdutos", oldValue,
				rodarScriptProdutos);
	}

	public void setRodarScriptMovimentos(boolean rodarScriptMovimentos) {
		Object oldValue = this.rodarScriptMovimentos;
		this.rodarScriptMovimentos = rodarScriptMovimentos;
		changeSupport.firePropertyChange("rodarScriptMovimentos", oldValue,
				rodarScriptMovimentos);
	}

	/**
	 * Updates only the usarArtigo field and its event; the Artigo generator's selection, which
	 * isUsarArtigo reports, stays as it was.
	 */
	public void setUsarArtigo(boolean usarArtigo) {
		Object oldValue = this.usarArtigo;
		this.usarArtigo = usarArtigo;
		changeSupport.firePropertyChange("usarArtigo", oldValue, usarArtigo);
	}

	public void setUsarClasse(boolean usarClasse) {

		Object oldValue = this.usarClasse;
		this.usarClasse = usarClasse;
		changeSupport.firePropertyChange("usarClasse", oldValue, usarClasse);
	}

	public void setUsarEspessura(boolean usarEspessura) {
		Object oldValue = this.usarEspessura;
		this.usarEspessura = usarEspessura;
		changeSupport
				.firePropertyChange("usarEspessura", oldValue, usarEspessura);
	}

	public void setUsarTamanho(boolean usarTamanho) {
		Object oldValue = this.usarTamanho;
		this.usarTamanho = usarTamanho;
		changeSupport.firePropertyChange("usarTamanho", oldValue, usarTamanho);
	}

	public void setUsarCor(boolean usarCor) {
		Object oldValue = this.usarCor;
		this.usarCor = usarCor;
		changeSupport.firePropertyChange("usarCor", oldValue, usarCor);
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque", oldValue,
				operacaoEstoque);
	}

	/**
	 * Callers can also set the sample directly, but the next prefixo or sufixo change rebuilds it
	 * from those two values.
	 */
	public void setExemploCodigo(String exemploCodigo) {
		Object oldValue = this.exemploCodigo;
		this.exemploCodigo = exemploCodigo;
		changeSupport.firePropertyChange("exemploCodigo", oldValue,
				exemploCodigo);
	}

	public void setUsarAnimalBase(boolean usarAnimalBase) {
		Object oldValue = this.usarAnimalBase;
		this.usarAnimalBase = usarAnimalBase;
		changeSupport.firePropertyChange("usarAnimalBase", oldValue,
				usarAnimalBase);
	}

	public void setUsarEstadoPele(boolean usarEstadoPele) {
		Object oldValue = this.usarEstadoPele;
		this.usarEstadoPele = usarEstadoPele;
		changeSupport.firePropertyChange("usarEstadoPele", oldValue,
				usarEstadoPele);
	}

	public void setUsarSubtipo(boolean usarSubtipo) {
		Object oldValue = this.usarSubtipo;
		this.usarSubtipo = usarSubtipo;
		changeSupport
				.firePropertyChange("usarSubtipo", oldValue, usarSubtipo);
	}

	public void setPrefixoNome(String prefixoNome) {
		Object oldValue = this.prefixoNome;
		this.prefixoNome = prefixoNome;
		changeSupport.firePropertyChange("prefixoNome", oldValue, prefixoNome);
	}

	/**
	 * Replaces the whole list; the new list needs a generator for each name the isUsar getters
	 * look up, or those getters throw NullPointerException.
	 */
	public void setNamesGenerators(List<NameGenerator> namesGenerators) {
		Object oldValue = this.namesGenerators;
		this.namesGenerators = namesGenerators;
		changeSupport.firePropertyChange("namesGenerators", oldValue,
				namesGenerators);
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue,
				grupoProduto);
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue,
				estadoPele);
	}

}
