/*
 * Holds the criteria for a fiscal report as one mutable, serializable object: an emission date
 * range, operation-nature and item selections, person and company, and a set of enum report
 * options. Almost every setter stores the new value and then fires a PropertyChangeEvent named
 * after the field through one shared PropertyChangeSupport, so bound listeners track each change.
 * The setters that take an entity (person, operation nature, item) also call the setters for the
 * matching code fields, so one call can fire two or three events in a fixed order. Derived getters
 * turn stored values into display text, a date string or a set of integer codes.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.BaseDeCalculoCredito;
import com.belrifen.antara.enums.ClientePeTotal;
import com.belrifen.antara.enums.DiferencialAliquota;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.GeraEscrita;
import com.belrifen.antara.enums.QuebraEstadoClienteCFOP;
import com.belrifen.antara.enums.QuebraResumoEntrada;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.enums.TipoNcmPessoa;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.enums.TipoRelatorioRegistroApuracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class EscritaFiscalFilter implements Serializable {

	private LocalDate dtEmissaoDe;
	private LocalDate dtEmissaoAte;
	/**
	 * Filled by setNaturezaOperacao from the chosen entity, but it can also be set on its own, so
	 * it may differ from naturezaOperacao.
	 */
	private Integer cdNaturezaOperacao;
	/**
	 * Written by setItemNatureza, together with sqNaturezaOperacao, and cleared to null when that
	 * item is set to null.
	 */
	private Integer idItemNatureza;
	/**
	 * Filled by setPessoa from the chosen person, or set directly when there is no entity.
	 */
	private Integer cdPessoa;
	private String faixaEmpresa;
	private SimNao consolidado;
	private EntradaSaida entradaSaida;
	private Pessoa pessoa;
	private Empresa empresa;
	private NaturezaOperacao naturezaOperacao;
	private ItemNatureza itemNatureza;
	private Integer sqNaturezaOperacao;
	private String uf;
	private String faixaCFOP; // ex: 1556-5513
	private String faixaGrupoProduto; // id´s de grupo de produto ex: 1699,522
	private SimNao estadosConsolidados; // ex: S,N
	private TipoNcmPessoa agrupamento; // ex: EMPRESA, PESSOA
	private IndiceEconomico indiceEconomico;
	private DiferencialAliquota diferencialAliquota;
	private Integer cdGrupoPessoa;
	private String nmUnidadeFederativaEmpresaLogada;
	private ClientePeTotal clientePeTotal;
    private TipoOperacaoFiscal operacaoFiscal;
    /**
     * The setter stores the caller's list reference without copying it, so later changes to that
     * list show through this filter.
     */
    private List<Empresa> listaEmpresas;
    /**
     * Comma-separated codes and inclusive ranges, for example "5,10-12", which
     * getSetCdNaturezaOperacao expands into a set.
     */
    private String cdNaturezasOperacoes;
    private String seqItens;
    private SimNao comCanceladas;
    
    private String dmOpcaoRelatorio;// (S) Sintetico, (A) Analitico
    
    private SimNao notaObrigatorio;// (S) Sim, (N) Não

    private SituacaoTributariaCofins situacaoTributariaCofins;
    private SituacaoTributariaPis situacaoTributariaPis;
    private BaseDeCalculoCredito baseDeCalculoCredito;
    private TipoRelatorioRegistroApuracao tipoRegistroApuracao;
    
    
    private GeraEscrita dmGeraEscrita;
    private QuebraResumoEntrada dmQuebraResumoEntrada;// (S): Sim, (N): Não
    private AnaliticoSintetico dmAnaliticoSintetico;// (A): Analitico, (S): Sintetico
    private QuebraEstadoClienteCFOP dmQuebraEstadoClienteCFOP;// (E): Estado, (A): Cliente,  (C): CFOP
    private SimNao quebraPorFornecedor;// (S): Sim, (N): Não
    private SimNao dmBaseCalculoIcmsNaoConsideraIcmsOutros;
    
    

	/**
	 * One instance per filter, with the filter as event source. PropertyChangeSupport sends no
	 * event when the old and new values are both non-null and equal, so setting the same value
	 * twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added without a property name gets the events of every property fired below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * A listener added with a name gets only events whose name matches p exactly, such as
	 * "cdPessoa" or "empresa".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	/**
	 * @return the sqNaturezaOperacao
	 */
	public Integer getSqNaturezaOperacao() {
		return sqNaturezaOperacao;
	}

	/**
	 * @param sqNaturezaOperacao
	 *            the sqNaturezaOperacao to set
	 */
	public void setSqNaturezaOperacao(Integer sqNaturezaOperacao) {
		// The old value is read before the assignment so the event carries both values. Reading it
		// afterwards would make them equal and the event would be dropped.
		Integer oldValue = this.sqNaturezaOperacao;
		this.sqNaturezaOperacao = sqNaturezaOperacao;
		changeSupport.firePropertyChange("sqNaturezaOperacao", oldValue, sqNaturezaOperacao);
	}

	/**
	 * @return the naturezaOperacao
	 */
	public NaturezaOperacao getNaturezaOperacao() {
		return naturezaOperacao;
	}

	/**
	 * @param naturezaOperacao
	 *            the naturezaOperacao to set
	 */
	public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
		NaturezaOperacao oldValue = this.naturezaOperacao;
		this.naturezaOperacao = naturezaOperacao;
		changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
		// Runs after the naturezaOperacao event, so listeners see the entity change first and then
		// the code change. A null entity clears the code.
		this.setCdNaturezaOperacao(naturezaOperacao == null ? null : naturezaOperacao.getCdNaturezaOperacao());
	}

	/**
	 * @return the itemNatureza
	 */
	public ItemNatureza getItemNatureza() {
		return itemNatureza;
	}

	/**
	 * @param itemNatureza
	 *            the itemNatureza to set
	 */
	public void setItemNatureza(ItemNatureza itemNatureza) {
		ItemNatureza oldValue = this.itemNatureza;
		this.itemNatureza = itemNatureza;
		changeSupport.firePropertyChange("itemNatureza", oldValue, itemNatureza);
		// Three events fire in order: itemNatureza, then idItemNatureza, then sqNaturezaOperacao.
		this.setIdItemNatureza(itemNatureza == null ? null : itemNatureza.getIdItemNatureza());
		// The item's getSqItemNatureza value goes into sqNaturezaOperacao, so this overwrites any
		// value set earlier through setSqNaturezaOperacao.
		this.setSqNaturezaOperacao(itemNatureza == null ? null : itemNatureza.getSqItemNatureza());
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		// Gives callers the same shared support object, so they can add listeners or fire events
		// through it directly.
		return changeSupport;
	}

	/**
	 * @return the pessoa
	 */
	public Pessoa getPessoa() {
		return pessoa;
	}

	/**
	 * @param pessoa
	 *            the pessoa to set
	 */
	public void setPessoa(Pessoa pessoa) {
		Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
		// Keeps cdPessoa in step with the entity. Clearing the person fires a second event that
		// sets cdPessoa to null.
		this.setCdPessoa(pessoa == null ? null : pessoa.getCdPessoa());
	}

	public Integer getCdEmpresaLogada() {
		// Returns null when no company is set, instead of throwing, so callers can test for a
		// missing company.
		return this.empresa != null ? this.empresa.getCdEmpresa() : null;
	}

	public LocalDate getDtEmissaoDe() {
		return dtEmissaoDe;
	}

	public void setDtEmissaoDe(LocalDate dtEmissaoDe) {
		LocalDate oldValue = this.dtEmissaoDe;
		this.dtEmissaoDe = dtEmissaoDe;
		changeSupport.firePropertyChange("dtEmissaoDe", oldValue, dtEmissaoDe);
	}

	public LocalDate getDtEmissaoAte() {
		return dtEmissaoAte;
	}

	public void setDtEmissaoAte(LocalDate dtEmissaoAte) {
		LocalDate oldValue = this.dtEmissaoAte;
		this.dtEmissaoAte = dtEmissaoAte;
		changeSupport.firePropertyChange("dtEmissaoAte", oldValue, dtEmissaoAte);
	}

	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		Integer oldValue = this.cdNaturezaOperacao;
		this.cdNaturezaOperacao = cdNaturezaOperacao;
		changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
	}

	public Integer getIdItemNatureza() {
		return idItemNatureza;
	}

	public void setIdItemNatureza(Integer idItemNatureza) {
		Integer oldValue = this.idItemNatureza;
		this.idItemNatureza = idItemNatureza;
		changeSupport.firePropertyChange("idItemNatureza", oldValue, idItemNatureza);
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		Integer oldValue = this.cdPessoa;
		this.cdPessoa = cdPessoa;
		changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
	}

	public String getFaixaEmpresa() {
		return faixaEmpresa;
	}

	public void setFaixaEmpresa(String faixaEmpresa) {
		String oldValue = this.faixaEmpresa;
		this.faixaEmpresa = faixaEmpresa;
		changeSupport.firePropertyChange("faixaEmpresa", oldValue, faixaEmpresa);
	}

	public SimNao getConsolidado() {
		return consolidado;
	}

	public void setConsolidado(SimNao consolidado) {
		SimNao oldValue = this.consolidado;
		this.consolidado = consolidado;
		changeSupport.firePropertyChange("consolidado", oldValue, consolidado);
	}

	public EntradaSaida getEntradaSaida() {
		return entradaSaida;
	}

	public void setEntradaSaida(EntradaSaida entradaSaida) {
		EntradaSaida oldValue = this.entradaSaida;
		this.entradaSaida = entradaSaida;
		changeSupport.firePropertyChange("entradaSaida", oldValue, entradaSaida);
	}

	public void setUf(String uf) {
		String oldValue = this.uf;
		this.uf = uf;
		changeSupport.firePropertyChange("uf", oldValue, uf);
	}
	
	public String getUf() {
		return uf;
	}

	public void setFaixaCFOP(String faixaCFOP) {
		String oldValue = this.faixaCFOP;
		this.faixaCFOP = faixaCFOP;
		changeSupport.firePropertyChange("faixaCFOP", oldValue, faixaCFOP);
	}

	public String getFaixaCFOP() {
		return faixaCFOP;
	}

	public void setFaixaGrupoProduto(String faixaGrupoProduto) {
		String oldValue = this.faixaGrupoProduto;
		this.faixaGrupoProduto = faixaGrupoProduto;
		changeSupport.firePropertyChange("faixaGrupoProduto", oldValue, faixaGrupoProduto);
	}

	public String getFaixaGrupoProduto() {
		return faixaGrupoProduto;
	}

	public void setEstadosConsolidados(SimNao estadosConsolidados) {
		SimNao oldValue = this.estadosConsolidados;
		this.estadosConsolidados = estadosConsolidados;
		changeSupport.firePropertyChange("estadosConsolidados", oldValue, estadosConsolidados);
	}

	public SimNao getEstadosConsolidados() {
		return estadosConsolidados;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public DiferencialAliquota getDiferencialAliquota() {
		return diferencialAliquota;
	}

	public void setDiferencialAliquota(DiferencialAliquota diferencialAliquota) {
		DiferencialAliquota oldValue = this.diferencialAliquota;
		this.diferencialAliquota = diferencialAliquota;
		changeSupport.firePropertyChange("diferencialAliquota", oldValue, diferencialAliquota);
	}

	public Object getFormattedEmpresa() {
		// Requires a company with a non-null code and name. String.concat throws
		// NullPointerException on a null name. A company with code 7 and name "Loja" gives "7 -
		// Loja".
		return getEmpresa().getCdEmpresa().toString().concat(" - ").concat(getEmpresa().getNmFantasia());
	}

	/**
	 * Same pattern as getFormattedEmpresa, applied to the operation nature: its code, " - ", then
	 * its name. Both parts must be non-null.
	 */
	public Object getFormattedNaturezaOperacao() {
		return getNaturezaOperacao().getCdNaturezaOperacao().toString().concat(" - ")
				.concat(getNaturezaOperacao().getNmNaturezaOperacao());
	}

	public void setAgrupamento(TipoNcmPessoa agrupamento) {
		TipoNcmPessoa oldValue = this.agrupamento;
		this.agrupamento = agrupamento;
		changeSupport.firePropertyChange("agrupamento", oldValue, agrupamento);
	}

	public TipoNcmPessoa getAgrupamento() {
		return agrupamento;
	}

	public String getFormattedCfop() {
		// Both parts are required. For example, 5102 and 3 give "5102-3". If either is null the
		// result is null rather than a partial string.
		if (this.getCdNaturezaOperacao() != null && this.getSqNaturezaOperacao() != null)
			return getCdNaturezaOperacao().toString().concat("-").concat(getSqNaturezaOperacao().toString());
		return null;
	}

	public void setCdGrupoPessoa(Integer cdGrupoPessoa) {
		Integer oldValue = this.cdGrupoPessoa;
		this.cdGrupoPessoa = cdGrupoPessoa;
		changeSupport.firePropertyChange("cdGrupoPessoa", oldValue, cdGrupoPessoa);
	}

	public Integer getCdGrupoPessoa() {
		return this.cdGrupoPessoa;
	}

	public void setSeqItens(String seqItens) {
		String oldValue = this.seqItens;
		this.seqItens = seqItens;
		changeSupport.firePropertyChange("seqItens", oldValue, seqItens);
	}

	public String getSeqItens() {
		return this.seqItens;
	}

	public void setClientePeTotal(ClientePeTotal clientePeTotal) {
		ClientePeTotal oldValue = this.clientePeTotal;
		this.clientePeTotal = clientePeTotal;
		changeSupport.firePropertyChange("clientePeTotal", oldValue, clientePeTotal);
	}

	public ClientePeTotal getClientePeTotal() {
		return clientePeTotal;
	}

	public void setOperacaoFiscal(TipoOperacaoFiscal operacaoFiscal) {
		Object oldValue = this.operacaoFiscal;
		this.operacaoFiscal = operacaoFiscal;
		changeSupport.firePropertyChange("operacaoFiscal", oldValue, operacaoFiscal);
	}

	public TipoOperacaoFiscal getOperacaoFiscal() {
		return operacaoFiscal;
	}

	public void setNmUnidadeFederativaEmpresaLogada(String nmUnidadeFederativaEmpresaLogada) {
		// Assigns the value without firing an event, so listeners are not told about this
		// property.
		this.nmUnidadeFederativaEmpresaLogada = nmUnidadeFederativaEmpresaLogada;
	}

	public String getNmUnidadeFederativaEmpresaLogada() {
		return nmUnidadeFederativaEmpresaLogada;
	}

	public void setComCanceladas(SimNao comCanceladas) {
		SimNao oldValue = this.comCanceladas;
		this.comCanceladas = comCanceladas;
		changeSupport.firePropertyChange("comCanceladas", oldValue, comCanceladas);
	}

	public SimNao getComCanceladas() {
		return comCanceladas;
	}
	
	public void setNotaObrigatorio(SimNao notaObrigatorio) {
		Object oldValue = this.notaObrigatorio;
		this.notaObrigatorio = notaObrigatorio;
		changeSupport.firePropertyChange("notaObrigatorio", oldValue, notaObrigatorio);
	}

	public String getDmOpcaoRelatorio() {
		return dmOpcaoRelatorio;
	}

	public void setDmOpcaoRelatorio(String dmOpcaoRelatorio) {
		Object oldValue = this.dmOpcaoRelatorio;
		this.dmOpcaoRelatorio = dmOpcaoRelatorio;
		changeSupport.firePropertyChange("dmOpcaoRelatorio", oldValue, dmOpcaoRelatorio);
	}
	
	public SimNao getNotaObrigatorio() {
		return notaObrigatorio;
	}

	public void setTipoRegistroApuracao(TipoRelatorioRegistroApuracao tipoRegistroApuracao) {
		// Assigns without notifying, unlike most setters here. isModeloP9orModeloP9Acumulado reads
		// this value.
		this.tipoRegistroApuracao = tipoRegistroApuracao;
	}

	public TipoRelatorioRegistroApuracao getTipoRegistroApuracao() {
		return tipoRegistroApuracao;
	}

	public List<Empresa> getListaEmpresas() {
		return listaEmpresas;
	}

	public void setListaEmpresas(List<Empresa> listaEmpresas) {
		Object oldValue = this.listaEmpresas;
		this.listaEmpresas = listaEmpresas;
		// Fires with the list reference. Passing the same list instance again, even after changing
		// its contents, counts as equal, so no event is sent.
		changeSupport.firePropertyChange("listaEmpresas", oldValue, this.listaEmpresas);
	}

	public void setCdNaturezasOperacoes(String cdNaturezasOperacoes) {
		String oldValue = this.cdNaturezasOperacoes;
		this.cdNaturezasOperacoes = cdNaturezasOperacoes;
		changeSupport.firePropertyChange("cdNaturezasOperacoes", oldValue, cdNaturezasOperacoes);
	}
	
	public String getCdNaturezasOperacoes() {
		return cdNaturezasOperacoes;
	}

	public SimNao getQuebraPorFornecedor() {
		return quebraPorFornecedor;
	}

	public void setQuebraPorFornecedor(SimNao quebraPorFornecedor) {
		Object oldValue = this.quebraPorFornecedor;
		this.quebraPorFornecedor = quebraPorFornecedor;
		changeSupport.firePropertyChange("quebraPorFornecedor", oldValue, quebraPorFornecedor);
	}

	public void setSituacaoTributariaCofins(SituacaoTributariaCofins situacaoTributariaCofins) {
		SituacaoTributariaCofins oldValue = this.situacaoTributariaCofins;
		this.situacaoTributariaCofins = situacaoTributariaCofins;
		changeSupport.firePropertyChange("situacaoTributariaCofins", oldValue, situacaoTributariaCofins);
	}

	public SituacaoTributariaCofins getSituacaoTributariaCofins() {
		return situacaoTributariaCofins;
	}

	public void setSituacaoTributariaPis(SituacaoTributariaPis situacaoTributariaPis) {
		SituacaoTributariaPis oldValue = this.situacaoTributariaPis;
		this.situacaoTributariaPis = situacaoTributariaPis;
		changeSupport.firePropertyChange("situacaoTributariaPis", oldValue, situacaoTributariaPis);
	}

	public SituacaoTributariaPis getSituacaoTributariaPis() {
		return situacaoTributariaPis;
	}

	public BaseDeCalculoCredito getBaseDeCalculoCredito() {
		return baseDeCalculoCredito;
	}

	public void setBaseDeCalculoCredito(BaseDeCalculoCredito baseDeCalculoCredito) {
		Object oldValue = this.baseDeCalculoCredito;
		this.baseDeCalculoCredito = baseDeCalculoCredito;
		changeSupport.firePropertyChange("baseDeCalculoCredito", oldValue, baseDeCalculoCredito);
	}

	public Set<Integer> getSetCdNaturezaOperacao() {
		// Builds a new set on every call, so changing the result does not affect the filter. A
		// null or blank source string gives an empty set.
		Set<Integer> set = new HashSet<>();
		if (StringUtils.isNotBlank(cdNaturezasOperacoes)) {
			// Tokens are not trimmed. " 5" or an empty token between two commas makes
			// Integer.parseInt throw NumberFormatException. A trailing comma is harmless because
			// split drops trailing empty tokens.
			String[] cds = cdNaturezasOperacoes.split(",");
			for (String cd : cds) {
				// A hyphen marks an inclusive range. For example, "5,10-12,5" gives {5, 10, 11,
				// 12}, and the repeated 5 collapses in the set.
				if (cd.contains("-")) {
					String[] intervalos = cd.split("-");
					// Only the first two parts are read. "10-" splits into a single part, so
					// reading intervalos[1] throws. A leading hyphen leaves an empty first part,
					// and parsing it fails.
					Integer inicio = Integer.parseInt(intervalos[0]);
					Integer fim = Integer.parseInt(intervalos[1]);
					// When the start is greater than the end, as in "12-10", the loop runs zero
					// times and the token adds nothing.
					for (int i = inicio; i <= fim; i++) {
						set.add(i);
					}
					// Skips the single-value parse below, which would throw on a token that
					// contains a hyphen.
					continue;
				}
				set.add(Integer.parseInt(cd));
			}
		}
		return set;
	}

	public boolean isModeloP9orModeloP9Acumulado() {
		// Uses identity comparison of enum constants. A null report type matches neither constant
		// and gives false.
		return TipoRelatorioRegistroApuracao.MODELO_P9 == this.getTipoRegistroApuracao()
				|| TipoRelatorioRegistroApuracao.P9_ACUMULADO == this.getTipoRegistroApuracao();

	}
	
	public String getTxDtEmissaoDe(){
    	// Returns "" instead of null when no date is set, so report text can include it without a
    	// null check. DateTimeFormat.shortDate uses the default locale's short style.
    	return this.getDtEmissaoDe() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissaoDe());
    }
    	
    public String getTxDtEmissaoAte(){
    	// Formats the end of the range the same way as getTxDtEmissaoDe, using the default-locale
    	// short date and "" when unset.
    	return this.getDtEmissaoAte() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissaoAte());
    }

	public GeraEscrita getDmGeraEscrita() {
		return dmGeraEscrita;
	}

	/**
	 * This and the option setters below fire under the field's own name, so a named listener must
	 * register with that exact string, for example "dmGeraEscrita".
	 */
	public void setDmGeraEscrita(GeraEscrita dmGeraEscrita) {
		Object oldValue = this.dmGeraEscrita;
		this.dmGeraEscrita = dmGeraEscrita;
		changeSupport.firePropertyChange("dmGeraEscrita", oldValue, dmGeraEscrita);
	}

	public QuebraResumoEntrada getDmQuebraResumoEntrada() {
		return dmQuebraResumoEntrada;
	}

	public void setDmQuebraResumoEntrada(
			QuebraResumoEntrada dmQuebraResumoEntrada) {
		// The old value is captured first, so a change from one constant to another fires, and
		// setting the same constant again does not.
		Object oldValue = this.dmQuebraResumoEntrada;
		this.dmQuebraResumoEntrada = dmQuebraResumoEntrada;
		changeSupport.firePropertyChange("dmQuebraResumoEntrada", oldValue, dmQuebraResumoEntrada);
	}

	public AnaliticoSintetico getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(AnaliticoSintetico dmAnaliticoSintetico) {
		Object oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	public QuebraEstadoClienteCFOP getDmQuebraEstadoClienteCFOP() {
		return dmQuebraEstadoClienteCFOP;
	}

	public void setDmQuebraEstadoClienteCFOP(
			QuebraEstadoClienteCFOP dmQuebraEstadoClienteCFOP) {
		// The stored constant comes straight from the caller. Nothing here checks it against the
		// other break or detail options.
		Object oldValue = this.dmQuebraEstadoClienteCFOP;
		this.dmQuebraEstadoClienteCFOP = dmQuebraEstadoClienteCFOP;
		changeSupport.firePropertyChange("dmQuebraEstadoClienteCFOP", oldValue, dmQuebraEstadoClienteCFOP);
	}

	public SimNao getDmBaseCalculoIcmsNaoConsideraIcmsOutros() {
		return dmBaseCalculoIcmsNaoConsideraIcmsOutros;
	}

	public void setDmBaseCalculoIcmsNaoConsideraIcmsOutros(
			SimNao dmBaseCalculoIcmsNaoConsideraIcmsOutros) {
		// Follows the same store-then-fire order as the other setters. Only an actual change of
		// the constant notifies listeners.
		Object oldValue = this.dmBaseCalculoIcmsNaoConsideraIcmsOutros;
		this.dmBaseCalculoIcmsNaoConsideraIcmsOutros = dmBaseCalculoIcmsNaoConsideraIcmsOutros;
		changeSupport.firePropertyChange("dmBaseCalculoIcmsNaoConsideraIcmsOutros", oldValue, dmBaseCalculoIcmsNaoConsideraIcmsOutros);
	}
}
