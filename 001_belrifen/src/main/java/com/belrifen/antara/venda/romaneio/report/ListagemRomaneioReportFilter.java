/*
 * Holds the criteria for a romaneio listing report: a date range, company, economic index, lists
 * of selected products, romaneios, clients, order items and characteristic details, plain code
 * strings, break flags and several enum choices. Every setter stores the new value and then fires
 * a PropertyChangeEvent through one shared PropertyChangeSupport, so listeners added with
 * addPropertyChangeListener follow each edit. The possui methods report whether a selection list
 * has entries, and the getFormated methods turn those lists into a single string, most of them by
 * delegating to MultiSelectionHelper.createStringCds. isAnalitico and filtraPorCouroOuOutros turn
 * enum fields into yes/no answers for the code that runs the report.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.PedidoCusto;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.TipoRomaneio;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class ListagemRomaneioReportFilter implements Serializable{

	/**
	 * The selection lists start as empty ArrayLists, so the possui and getFormated methods can
	 * call size() or iterate without a null check. Passing null to one of the list setters would
	 * make those methods throw NullPointerException.
	 */
	private List<Produto> produtos = new ArrayList<Produto>();
	private List<Romaneio> romaneios = new ArrayList<Romaneio>();
	private List<Pessoa> clientes = new ArrayList<Pessoa>();
	private List<ItemPedido> itensPedidos = new ArrayList<ItemPedido>();
	private List<DetalheCaracteristica> classes = new ArrayList<DetalheCaracteristica>();
	private List<DetalheCaracteristica> artigos = new ArrayList<DetalheCaracteristica>();
	private List<DetalheCaracteristica> animaisBase = new ArrayList<DetalheCaracteristica>();
	
	/**
	 * The dates are held exactly as set. Nothing in this class checks that dtInicial comes before
	 * dtFinal, or that either one is present.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	/**
	 * These code and id strings are stored as given and are never parsed or checked here. This
	 * differs from the list fields, which are turned into strings only when a getFormated method
	 * is called.
	 */
	private String cdsRepresentantes;
	private String cdsClientes;
	private String cdsProdutos;
	private String cdsClasses;
	private String cdsArtigos;
	private String cdsCores;
	private String cdsAnimalBases;
	private String cdsTiposPedidos;
	private String idsOperacoesEstoques;
	private String nrPedido;
	private String nrPedidoRepresentante;
	
	/**
	 * A null value here means no choice was made; filtraPorCouroOuOutros is built on that.
	 */
	private CouroOutros couroOutros;
	private AnaliticoSintetico analiticoSintetico;
	private TipoListagemRomaneioReportNaser tipoRelatorio;
	private QuebraSinteticaListagemRomaneio quebraSintetica;
	/**
	 * The break flags are independent booleans that default to false. No setter clears the others,
	 * so several can be true together.
	 */
	private boolean quebraTodos;
	private boolean quebraCliente;
	private boolean quebraRomaneio;
	private boolean quebraClasse;
	private String nrPrograma;
	private TipoMailEnum cdTipoMail;
	private TipoValorCusto tipoCusto;
	private PedidoCusto pedidoCusto;
	private TipoRomaneio tipoRomaneio;
	
	/**
	 * One support object, with this filter as its event source, serves every property. Each event
	 * is named by a literal string that matches the field, so renaming a field without changing
	 * its string would break listeners bound by name.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public String getCdsClientes() {
		return cdsClientes;
	}

	/**
	 * The old value is read before the field is assigned so the event carries both values. For
	 * objects, PropertyChangeSupport fires nothing when old and new are equal and non-null, so
	 * setting the same code string twice notifies once.
	 */
	public void setCdsClientes(final String cdsClientes) {
        final Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        this.changeSupport.firePropertyChange("cdsClientes",oldValue,cdsClientes);
	}


	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public void setCdsProdutos(final String cdsProdutos) {
        final Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        this.changeSupport.firePropertyChange("cdsProdutos",oldValue,cdsProdutos);
	}


	public String getCdsClasses() {
		return cdsClasses;
	}

	public void setCdsClasses(final String cdsClasses) {
        final Object oldValue = this.cdsClasses;
        this.cdsClasses = cdsClasses;
        this.changeSupport.firePropertyChange("cdsClasses",oldValue,cdsClasses);
	}


	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(final String cdsArtigos) {
        final Object oldValue = this.cdsArtigos;
        this.cdsArtigos = cdsArtigos;
        this.changeSupport.firePropertyChange("cdsArtigos",oldValue,cdsArtigos);
	}


	public String getCdsAnimalBases() {
		return cdsAnimalBases;
	}

	public void setCdsAnimalBases(final String cdsAnimalBases) {
        final Object oldValue = this.cdsAnimalBases;
        this.cdsAnimalBases = cdsAnimalBases;
        this.changeSupport.firePropertyChange("cdsAnimalBases",oldValue,cdsAnimalBases);
	}

	public String getCdsTiposPedidos() {
		return cdsTiposPedidos;
	}

	public void setCdsTiposPedidos(final String cdsTiposPedidos) {
		final Object oldValue = this.cdsTiposPedidos;
		this.cdsTiposPedidos = cdsTiposPedidos;
		this.changeSupport.firePropertyChange("cdsTiposPedidos", oldValue, cdsTiposPedidos);
	}

	public String getIdsOperacoesEstoques() {
		return idsOperacoesEstoques;
	}

	public void setIdsOperacoesEstoques(String idsOperacoesEstoques) {
		Object oldValue = this.idsOperacoesEstoques;
		this.idsOperacoesEstoques = idsOperacoesEstoques;
		this.changeSupport.firePropertyChange("idsOperacoesEstoques", oldValue, idsOperacoesEstoques);
	}

	/**
	 * Listeners added here receive events from every setter in the class.
	 * removePropertyChangeListener drops only the instance that is passed to it.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(final List<Produto> produtos) {
        // Java evaluates arguments left to right, so this.produtos is read as the old value before
        // the assignment expression stores and yields the new list. Because lists are compared
        // with equals, replacing a list with another that has equal contents fires no event. The
        // other list and object setters follow the same pattern.
        changeSupport.firePropertyChange("produtos", this.produtos, this.produtos = produtos);
	}

	public List<Romaneio> getRomaneios() {
		return romaneios;
	}

	public void setRomaneios(final List<Romaneio> romaneios) {
        changeSupport.firePropertyChange("romaneios", this.romaneios, this.romaneios = romaneios);
	}

	public List<Pessoa> getClientes() {
		return clientes;
	}

	public void setClientes(final List<Pessoa> clientes) {
        changeSupport.firePropertyChange("clientes", this.clientes, this.clientes = clientes);
	}

	public List<ItemPedido> getItensPedidos() {
		return itensPedidos;
	}

	public void setItensPedidos(final List<ItemPedido> itensPedidos) {
        changeSupport.firePropertyChange("itensPedidos", this.itensPedidos, this.itensPedidos = itensPedidos);
	}

	public List<DetalheCaracteristica> getClasses() {
		return classes;
	}


	public void setClasses(List<DetalheCaracteristica> classes) {
        changeSupport.firePropertyChange("classes", this.classes, this.classes = classes);
	}


	public List<DetalheCaracteristica> getArtigos() {
		return artigos;
	}


	public void setArtigos(List<DetalheCaracteristica> artigos) {
        changeSupport.firePropertyChange("artigos", this.artigos, this.artigos = artigos);
	}


	public List<DetalheCaracteristica> getAnimaisBase() {
		return animaisBase;
	}


	public void setAnimaisBase(List<DetalheCaracteristica> animaisBase) {
        changeSupport.firePropertyChange("animaisBase", this.animaisBase, this.animaisBase = animaisBase);
	}

	public CouroOutros getCouroOutros() {
		return couroOutros;
	}
	
	public void setCouroOutros(final CouroOutros couroOutros) {
        changeSupport.firePropertyChange("couroOutros", this.couroOutros, this.couroOutros = couroOutros);
	}

	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(final LocalDate dtInicial) {
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}

	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(final LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}

	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(final Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(final AnaliticoSintetico analiticoSintetico) {
        // This choice drives isAnalitico. The report service also compares it directly with
        // SINTETICO to decide whether to sort.
        changeSupport.firePropertyChange("analiticoSintetico", this.analiticoSintetico, this.analiticoSintetico = analiticoSintetico);
	}
	
	public QuebraSinteticaListagemRomaneio getQuebraSintetica() {
		return quebraSintetica;
	}
	
	public void setQuebraSintetica(final QuebraSinteticaListagemRomaneio quebraSintetica) {
        changeSupport.firePropertyChange("quebraSintetica", this.quebraSintetica, this.quebraSintetica = quebraSintetica);
	}

	public boolean isQuebraTodos() {
		return quebraTodos;
	}
	
	public void setQuebraTodos(final boolean quebraTodos) {
        // The boolean form of firePropertyChange fires only when the two values differ. For
        // example, calling setQuebraTodos(true) twice in a row notifies listeners once.
        changeSupport.firePropertyChange("quebraTodos", this.quebraTodos, this.quebraTodos = quebraTodos);
	}

	
	public boolean isQuebraCliente() {
		return quebraCliente;
	}
	
	public void setQuebraCliente(final boolean quebraCliente) {
        changeSupport.firePropertyChange("quebraCliente", this.quebraCliente, this.quebraCliente = quebraCliente);
	}

	
	public boolean isQuebraRomaneio() {
		return quebraRomaneio;
	}
	
	public void setQuebraRomaneio(final boolean quebraRomaneio) {
        changeSupport.firePropertyChange("quebraRomaneio", this.quebraRomaneio, this.quebraRomaneio = quebraRomaneio);
	}
	
	public boolean isQuebraClasse() {
		return quebraClasse;
	}
	
	public void setQuebraClasse(final boolean quebraClasse) {
        changeSupport.firePropertyChange("quebraClasse", this.quebraClasse, this.quebraClasse = quebraClasse);
	}

	/**
	 * Each possui method is true when its list holds at least one element. It throws
	 * NullPointerException if the list was set to null.
	 */
	public boolean possuiProdutos() {
		return this.produtos.size() > 0;
	}

	public boolean possuiRomaneios() {
		return this.romaneios.size() > 0;
	}

	public boolean possuiClientes() {
		return this.clientes.size() > 0;
	}
	
	public boolean possuiItensPedidos() {
		return this.itensPedidos.size() > 0;
	}
	
	public boolean possuiClasses() {
		return this.classes.size() > 0;
	}
	
	public boolean possuiArtigos() {
		return this.artigos.size() > 0;
	}
	
	public boolean possuiAnimaisBase() {
		return this.animaisBase.size() > 0;
	}

	/**
	 * The string format comes from MultiSelectionHelper.createStringCds. This class adds nothing
	 * to it and returns the result unchanged.
	 */
	public String getFormatedProdutos() {
		return MultiSelectionHelper.createStringCds(produtos);
	}
	
	public String getFormatedRomaneios() {
		return MultiSelectionHelper.createStringCds(romaneios);
	}
	
	public String getFormatedClientes() {
		return MultiSelectionHelper.createStringCds(clientes);
	}
	
	public String getFormatedClasses() {
		return MultiSelectionHelper.createStringCds(classes);
	}
	
	public String getFormatedArtigos() {
		return MultiSelectionHelper.createStringCds(artigos);
	}
	
	public String getFormatedAnimaisBase() {
		return MultiSelectionHelper.createStringCds(animaisBase);
	}

	/**
	 * Order items are joined here instead of through the helper. The text of each item comes from
	 * toFormattedString, and a comma is added only when the iterator has a further element, so
	 * there is no trailing comma. For example, items A, B and C give "A,B,C", one item gives "A",
	 * and an empty list gives "".
	 */
	public String getFormatedItensPedidos() {
		String formated = "";		
		Iterator<ItemPedido> iterator = itensPedidos.iterator();
		while(iterator.hasNext()) {
			ItemPedido ip = iterator.next();
			formated += ip.toFormattedString() + (iterator.hasNext() ? "," : "");
		}
		return formated;
	}
	
	/**
	 * Returns true for any non-null couroOutros. A null value means this criterion is not used.
	 */
	public boolean filtraPorCouroOuOutros() {
		return this.couroOutros != null;
	}

	public void setNrPrograma(final String nrPrograma) {
        final Object oldValue = this.nrPrograma;
        this.nrPrograma = nrPrograma;
        this.changeSupport.firePropertyChange("nrPrograma",oldValue,nrPrograma);
	}
	
	public String getNrPrograma() {
		return nrPrograma;
	}

	public void setCdTipoMail(final TipoMailEnum cdTipoMail) {
        final Object oldValue = this.cdTipoMail;
        this.cdTipoMail = cdTipoMail;
        this.changeSupport.firePropertyChange("cdTipoMail",oldValue,cdTipoMail);
	}

	public TipoMailEnum getCdTipoMail() {
		return cdTipoMail;
	}

	public void setTipoCusto(final TipoValorCusto tipoCusto) {
        final Object oldValue = this.tipoCusto;
        this.tipoCusto = tipoCusto;
        this.changeSupport.firePropertyChange("tipoCusto",oldValue,tipoCusto);
	}

	public TipoValorCusto getTipoCusto() {
		return tipoCusto;
	}

	public PedidoCusto getPedidoCusto() {
		return pedidoCusto;
	}

	public void setPedidoCusto(final PedidoCusto pedidoCusto) {
        final Object oldValue = this.pedidoCusto;
        this.pedidoCusto = pedidoCusto;
        this.changeSupport.firePropertyChange("pedidoCusto",oldValue,pedidoCusto);
	}

	public void setTipoRomaneio(final TipoRomaneio tipoRomaneio) {
        final Object oldValue = this.tipoRomaneio;
        this.tipoRomaneio = tipoRomaneio;
        this.changeSupport.firePropertyChange("tipoRomaneio",oldValue,tipoRomaneio);
	}

	public TipoRomaneio getTipoRomaneio() {
		return tipoRomaneio;
	}
	
	public TipoListagemRomaneioReportNaser getTipoRelatorio() {
		return tipoRelatorio;
	}
	
	public void setTipoRelatorio(
			TipoListagemRomaneioReportNaser tipoRelatorio) {
		// The same left-to-right old/new pattern as the list setters.
		changeSupport.firePropertyChange("tipoRelatorio",this.tipoRelatorio,this.tipoRelatorio=tipoRelatorio);
	}

	/**
	 * The enum constant is compared by identity. A null analiticoSintetico gives false, so an
	 * unset choice counts as non-analytical, and the service then runs the synthetic query.
	 */
	public boolean isAnalitico() {
		return AnaliticoSintetico.ANALITICO == this.analiticoSintetico;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * Events from this setter let listeners react when another economic index is picked.
	 */
	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico",oldValue,indiceEconomico);

	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}
	
	public void setCdsRepresentantes(final String cdsRepresentantes) {
        final Object oldValue = this.cdsRepresentantes;
        this.cdsRepresentantes = cdsRepresentantes;
        this.changeSupport.firePropertyChange("cdsRepresentantes",oldValue,cdsRepresentantes);
	}

	public String getCdsCores() {
		return cdsCores;
	}

	public void setCdsCores(final String cdsCores) {
        final Object oldValue = this.cdsCores;
        this.cdsCores = cdsCores;
        this.changeSupport.firePropertyChange("cdsCores",oldValue,cdsCores);
	}



	public String getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(final String nrPedido) {
        final Object oldValue = this.nrPedido;
        this.nrPedido = nrPedido;
        this.changeSupport.firePropertyChange("nrPedido",oldValue,nrPedido);
	}

	public String getNrPedidoRepresentante() {
		return nrPedidoRepresentante;
	}

	public void setNrPedidoRepresentante(final String nrPedidoRepresentante) {
        final Object oldValue = this.nrPedidoRepresentante;
        this.nrPedidoRepresentante = nrPedidoRepresentante;
        this.changeSupport.firePropertyChange("nrPedidoRepresentante",oldValue,nrPedidoRepresentante);
	}

}
