/*
 * Holds the selection criteria for a customer invoice report as a JavaBean with bound properties.
 * Every setter saves the previous value, assigns the new one, and fires a change event through one
 * shared PropertyChangeSupport, so registered listeners see each edit. getComparator reads the
 * month-break and simplified flags once and returns one of three row orderings for
 * NotaClienteReportView. A caller should set those two flags before asking for the comparator,
 * because later changes do not alter a comparator already returned.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.OpcaoRelatorioNotaCliente;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.LocalDate;

/**
 * The change support field is serialized with the bean; PropertyChangeSupport writes out only
 * those listeners that are themselves Serializable.
 */
public class NotaClienteRepFilter implements Serializable{
	
	/**
	 * The two emission dates are stored exactly as given, including null or a start later than the
	 * end; nothing here relates one to the other.
	 */
	private LocalDate dtEmissaoInicial;
	private LocalDate dtEmissaoFinal;
	/**
	 * These selection fields are plain Strings kept verbatim; this class neither parses nor
	 * validates their contents, and each has its own property name for events.
	 */
	private String clientes;
	private String naturezasOperacoes;
	private String gruposProdutos;
	private String produtos;
	private String empresas;
	private String unidadesMedidaVenda;
	private String unidadesMedida;
	private String artigos;	
	private String classes;	
	private String animaisBase;	
	private String gruposArtigos;
	private String estadosPele;

	/**
	 * The three economic index references are separate bound properties, so changing one fires an
	 * event only under its own name.
	 */
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private IndiceEconomico indiceEconomicoApresentacao;
	/**
	 * Of the dm fields, dmQuebraPorMes and dmSimplificado also choose the ordering in
	 * getComparator, while dmCategoriaProduto is a raw String rather than an enum.
	 */
	private TipoOperacaoFiscal dmTipoOperacaoFiscal;
	private SimNao dmValorDestacado;
	private SimNao dmQuebraPorCliente;
	private String dmCategoriaProduto;
	private SimNao dmSimplificado;
	private SimNao dmQuebraPorMes;
	private OpcaoRelatorioNotaCliente opcaoRelatorioNotaCliente;

	/**
	 * The three unit-of-measure references are independent bound properties, each set and
	 * announced on its own.
	 */
	private UnidadeMedida unidadeMedidaPeca;
	private UnidadeMedida unidadeMedidaArea;
	private UnidadeMedida unidadeMedidaPeso;

	/**
	 * Created once per instance with this bean as the event source; every setter below fires
	 * through it, so it must exist before any setter runs.
	 */
	private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

	
	/**
	 * Delegates to the shared support; a null listener is silently ignored, and a registered
	 * listener then hears every property of this bean.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){ changeSupport.addPropertyChangeListener(l); }
	/**
	 * Removing a listener that was never added, or null, leaves the support unchanged without
	 * error.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l){ changeSupport.removePropertyChangeListener(l); }
	
	
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}
	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		// The old value is captured before assignment so the event can carry both states; reading
		// it afterwards would report the new value twice.
		Object oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		// Fired after assignment, so a listener calling the getter inside its handler already sees
		// the new date. PropertyChangeSupport skips the event when old and new are equal and
		// non-null, but two nulls still fire.
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}
	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}
	

	public String getClientes() {
		return clientes;
	}
	public void setClientes(String clientes) {
		Object oldValue = this.clientes;
		this.clientes = clientes;
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

	public String getNaturezasOperacoes() {
		return naturezasOperacoes;
	}
	public void setNaturezasOperacoes(String naturezasOperacoes) {
		Object oldValue = this.naturezasOperacoes;
		this.naturezasOperacoes = naturezasOperacoes;
		changeSupport.firePropertyChange("naturezasOperacoes", oldValue, naturezasOperacoes);
	}

	public String getGruposProdutos() {
		return gruposProdutos;
	}
	public void setGruposProdutos(String gruposProdutos) {
		Object oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
	}

	public String getProdutos() {
		return produtos;
	}
	public void setProdutos(String produtos) {
		Object oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public String getEmpresas() {
		return empresas;
	}
	public void setEmpresas(String empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}
	
	public String getUnidadesMedidaVenda() {
		return unidadesMedidaVenda;
	}
	public void setUnidadesMedidaVenda(String unidadesMedidaVenda) {
		Object oldValue = this.unidadesMedidaVenda;
		this.unidadesMedidaVenda = unidadesMedidaVenda;
		changeSupport.firePropertyChange("unidadesMedidaVenda", oldValue, unidadesMedidaVenda);
	}

	public String getUnidadesMedida() {
		return unidadesMedida;
	}
	public void setUnidadesMedida(String unidadesMedida) {
		Object oldValue = this.unidadesMedida;
		this.unidadesMedida = unidadesMedida;
		changeSupport.firePropertyChange("unidadesMedida", oldValue, unidadesMedida);
	}

	public String getArtigos() {
		return artigos;
	}
	public void setArtigos(String artigos) {
		Object oldValue = this.artigos;
		this.artigos = artigos;
		changeSupport.firePropertyChange("artigos", oldValue, artigos);
	}

	public String getClasses() {
		return classes;
	}
	public void setClasses(String classes) {
		Object oldValue = this.classes;
		this.classes = classes;
		changeSupport.firePropertyChange("classes", oldValue, classes);
	}

	public String getAnimaisBase() {
		return animaisBase;
	}
	public void setAnimaisBase(String animaisBase) {
		Object oldValue = this.animaisBase;
		this.animaisBase = animaisBase;
		changeSupport.firePropertyChange("animaisBase", oldValue, animaisBase);
	}

	public String getGruposArtigos() {
		return gruposArtigos;
	}
	public void setGruposArtigos(String gruposArtigos) {
		Object oldValue = this.gruposArtigos;
		this.gruposArtigos = gruposArtigos;
		changeSupport.firePropertyChange("gruposArtigos", oldValue, gruposArtigos);
	}

	public String getEstadosPele() {
		return estadosPele;
	}
	
	/**
	 * Same pattern as every other setter: capture, assign, then announce under the literal name,
	 * which must match the field name listeners register against.
	 */
	public void setEstadosPele(String estadosPele) {
		Object oldValue = this.estadosPele;
		this.estadosPele = estadosPele;
		changeSupport.firePropertyChange("estadosPele", oldValue, estadosPele);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}
	
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}
	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}

	public TipoOperacaoFiscal getDmTipoOperacaoFiscal() {
		return dmTipoOperacaoFiscal;
	}

	public void setDmTipoOperacaoFiscal(TipoOperacaoFiscal dmTipoOperacaoFiscal) {
		Object oldValue = this.dmTipoOperacaoFiscal;
		this.dmTipoOperacaoFiscal = dmTipoOperacaoFiscal;
		changeSupport.firePropertyChange("dmTipoOperacaoFiscal", oldValue, dmTipoOperacaoFiscal);
	}

	public SimNao getDmValorDestacado() {
		return dmValorDestacado;
	}

	public void setDmValorDestacado(SimNao dmValorDestacado) {
		Object oldValue = this.dmValorDestacado;
		this.dmValorDestacado = dmValorDestacado;
		changeSupport.firePropertyChange("dmValorDestacado", oldValue, dmValorDestacado);
	}

	public SimNao getDmQuebraPorCliente() {
		return dmQuebraPorCliente;
	}

	public void setDmQuebraPorCliente(SimNao dmQuebraPorCliente) {
		Object oldValue = this.dmQuebraPorCliente;
		this.dmQuebraPorCliente = dmQuebraPorCliente;
		changeSupport.firePropertyChange("dmQuebraPorCliente", oldValue, dmQuebraPorCliente);
	}

	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}

	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		Object oldValue = this.dmCategoriaProduto;
		this.dmCategoriaProduto = dmCategoriaProduto;
		changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
	}

	public SimNao getDmSimplificado() {
		return dmSimplificado;
	}

	public void setDmSimplificado(SimNao dmSimplificado) {
		Object oldValue = this.dmSimplificado;
		this.dmSimplificado = dmSimplificado;
		changeSupport.firePropertyChange("dmSimplificado", oldValue, dmSimplificado);
	}

	public SimNao getDmQuebraPorMes() {
		return dmQuebraPorMes;
	}

	public void setDmQuebraPorMes(SimNao dmQuebraPorMes) {
		Object oldValue = this.dmQuebraPorMes;
		this.dmQuebraPorMes = dmQuebraPorMes;
		changeSupport.firePropertyChange("dmQuebraPorMes", oldValue, dmQuebraPorMes);
	}

	public OpcaoRelatorioNotaCliente getOpcaoRelatorioNotaCliente() {
		return opcaoRelatorioNotaCliente;
	}

	/**
	 * Follows the same capture-assign-fire order; the property name string is the only link
	 * listeners have to this field, so renaming the field without it breaks bindings.
	 */
	public void setOpcaoRelatorioNotaCliente(
			OpcaoRelatorioNotaCliente opcaoRelatorioNotaCliente) {
		Object oldValue = this.opcaoRelatorioNotaCliente;
		this.opcaoRelatorioNotaCliente = opcaoRelatorioNotaCliente;
		changeSupport.firePropertyChange("opcaoRelatorioNotaCliente", oldValue, opcaoRelatorioNotaCliente);
	}
	
	
	public UnidadeMedida getUnidadeMedidaArea() {
		return unidadeMedidaArea;
	}
	
	public void setUnidadeMedidaArea(UnidadeMedida unidadeMedidaArea) {
		Object oldValue = this.unidadeMedidaArea;
		this.unidadeMedidaArea = unidadeMedidaArea;
		changeSupport.firePropertyChange("unidadeMedidaArea", oldValue, unidadeMedidaArea);
	}

	public UnidadeMedida getUnidadeMedidaPeca() {
		return unidadeMedidaPeca;
	}
	
	public void setUnidadeMedidaPeca(UnidadeMedida unidadeMedidaPeca) {
		Object oldValue = this.unidadeMedidaPeca;
		this.unidadeMedidaPeca = unidadeMedidaPeca;
		changeSupport.firePropertyChange("unidadeMedidaPeca", oldValue, unidadeMedidaPeca);
	}

	public UnidadeMedida getUnidadeMedidaPeso() {
		return unidadeMedidaPeso;
	}
	
	/**
	 * Last of the unit setters; like the others it fires even when re-set to null from null, since
	 * PropertyChangeSupport treats two nulls as a change.
	 */
	public void setUnidadeMedidaPeso(UnidadeMedida unidadeMedidaPeso) {
		Object oldValue = this.unidadeMedidaPeso;
		this.unidadeMedidaPeso = unidadeMedidaPeso;
		changeSupport.firePropertyChange("unidadeMedidaPeso", oldValue, unidadeMedidaPeso);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}
	/**
	 * Kept apart from the filter and presentation indexes; setting it fires only
	 * indiceEconomicoEmpresa.
	 */
	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}

	/**
	 * Picks one of three orderings from the two flags read at call time. Month break is tested
	 * first, so dmQuebraPorMes SIM wins even when dmSimplificado is NAO. Example: quebra NAO with
	 * simplificado NAO gives the detailed order; quebra NAO with simplificado SIM, or either flag
	 * null, falls to the razão social order.
	 */
	public Comparator<? super NotaClienteReportView> getComparator(){
		// Copied into final locals once, so the branch chosen here is fixed for the returned
		// comparator regardless of later setter calls.
		final SimNao quebraMes = this.getDmQuebraPorMes();
		final SimNao simplificado = this.getDmSimplificado();
		// Enum constants are compared by identity, so a null flag simply fails both tests instead
		// of throwing.
		if (quebraMes == SimNao.SIM){
			return new Comparator<NotaClienteReportView>(){

				@Override
				public int compare(NotaClienteReportView o1,
						NotaClienteReportView o2) {
					CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
					// Keys are appended in this order: operation nature code, year-month, item
					// sequence, trade name, emission date, invoice number; the year-month sits
					// right after the nature code so rows of each month stay together within a
					// nature.
					builder.append(o1.getCdNaturezaOperacao(), o2.getCdNaturezaOperacao())
							.append(o1.getAnoMes(), o2.getAnoMes())
							.append(o1.getSqItemNatureza(), o2.getSqItemNatureza())
							.append(o1.getNmFantasia(), o2.getNmFantasia())
							.append(o1.getDtEmissaoRecebimento(), o2.getDtEmissaoRecebimento())
							.append(o1.getNrNotaFiscal(), o2.getNrNotaFiscal());
					return builder.toComparison();
				}
				
			};
			
		}else if (simplificado == SimNao.NAO){
			// Detailed order without the month key: same chain as the month-break branch minus
			// getAnoMes.
			return new Comparator<NotaClienteReportView>(){

				@Override
				public int compare(NotaClienteReportView o1,
						NotaClienteReportView o2) {
					CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
					// Keys appended: nature code, item sequence, trade name, emission date,
					// invoice number.
					builder.append(o1.getCdNaturezaOperacao(), o2.getCdNaturezaOperacao())
							.append(o1.getSqItemNatureza(), o2.getSqItemNatureza())
							.append(o1.getNmFantasia(), o2.getNmFantasia())
							.append(o1.getDtEmissaoRecebimento(), o2.getDtEmissaoRecebimento())
							.append(o1.getNrNotaFiscal(), o2.getNrNotaFiscal());
					return builder.toComparison();
				}
				
			};
		}
		// Default when neither earlier branch matched, covering simplificado SIM and any null
		// flags.
		return new Comparator<NotaClienteReportView>(){

			@Override
			public int compare(NotaClienteReportView o1,
					NotaClienteReportView o2) {
				CompareToAntaraBuilder builder = new CompareToAntaraBuilder();
				// Orders by company legal name, then emission date, then invoice number; the
				// nature code is not consulted here.
				builder.append(o1.getNmRazaoSocial(), o2.getNmRazaoSocial())
						.append(o1.getDtEmissaoRecebimento(), o2.getDtEmissaoRecebimento())
						.append(o1.getNrNotaFiscal(), o2.getNrNotaFiscal());
				return builder.toComparison();
			}
			
		};
	}

}
