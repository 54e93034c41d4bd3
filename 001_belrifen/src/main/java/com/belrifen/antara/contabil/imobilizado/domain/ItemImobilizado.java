/*
 * Models one fixed-asset item as a JavaBean whose setters, through one shared
 * PropertyChangeSupport, notify registered listeners with the old and new value. It keeps
 * acquisition data, two parallel sets of depreciation parameters (societary and fiscal percentage,
 * total months, months already depreciated, write-off date), a list of per-economic-index value
 * records and a list of movements. Query methods split the movement list by depreciation method,
 * filter it by movement type code and order it by date to find the opening, last or second-to-last
 * depreciation movement. Balance figures are delegated to MovimentoImobilizadoHelper. Equality and
 * hash use only the database id, while natural ordering uses the sequence number, then the id.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.imobilizado.movimento.MovimentoImobilizadoHelper;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorForaDoSistema;
import com.belrifen.antara.util.compartilhado.CollectionFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Equality needs a non-null id on both sides, so an unsaved item equals only itself. compareTo
 * needs non-null sequence and id values on both items.
 */
public class ItemImobilizado implements Serializable, CheckTableInterface, Comparable<ItemImobilizado> {

	private Integer idItemImobilizado;
	private String nrPatrimonio;
	private Integer sqItemImobilizado;
	private Imobilizado imobilizado;
	private GrupoImobilizado grupoImobilizado;
	private IndiceEconomico indiceEconomico;
	private Pessoa pessoaFornecedorItemImobilizado;
	private String nmItemImobilizado;
	private LocalDate dtAquisicaoItemImobilizado;
	private LocalDate dtAquisicaoNovoItemImobilizado;
	private LocalDate dtBaixa;
	private LocalDate dtBaixaFiscal;
	private String dmTipoMoeda;
	private List<ItemImobilizadoIdx> itensImobilizadosIdx;
	private List<MovimentoImobilizado> movimentosImobilizados;
	/**
	 * Shared by every setter that fires events, with this item as the event source.
	 * PropertyChangeSupport skips an event only when the old and new values are both non-null and
	 * equal, so assigning null over null still notifies listeners.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private BemComponente bemComponente;
	private ContaContabil contaContabil;
	private ItemNotaFornecedor itemNotaFornecedor;
	private NotaFornecedorForaDoSistema notaFornecedorForaDoSistema;
	private List<CreditoImposto> creditosImpostos;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * The three fields from here are the societary depreciation parameters. The three fiscal
	 * fields below mirror them, and the method-aware getters choose between the two sets.
	 */
	private Double peDepreciacao;
	private Integer nrMesesDepreciacao;
	private Integer nrMesesDepreciado;
	private Double peDepreciacaoFiscal;
	private Integer nrMesesDepreciacaoFiscal;
	private Integer nrMesesDepreciadoFiscal;
	/**
	 * Set to true by update(). Its setter fires no property change event, unlike the other
	 * setters.
	 */
	private boolean sofreuAlteracao = false;
	/**
	 * Selection flag code, which starts as "N" through the constructor.
	 */
	private String dmSelecionada;

	public ItemImobilizado() {
		// Goes through the setter, but no listener can be registered yet, so the event reaches no
		// one.
		setDmSelecionada("N");
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtBaixa() {
		return dtBaixa;
	}

	public void setDtBaixa(LocalDate dtBaixa) {
		LocalDate oldValue = this.dtBaixa;
		this.dtBaixa = dtBaixa;
		changeSupport.firePropertyChange("dtBaixa", oldValue, dtBaixa);
	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		String oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);
	}

	public String getDmTipoMoeda() {
		return dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}

	public LocalDate getDtAquisicaoItemImobilizado() {
		return dtAquisicaoItemImobilizado;
	}

	public void setDtAquisicaoItemImobilizado(LocalDate dtAquisicaoItemImobilizado) {
		LocalDate oldValue = this.dtAquisicaoItemImobilizado;
		this.dtAquisicaoItemImobilizado = dtAquisicaoItemImobilizado;
		changeSupport.firePropertyChange("dtAquisicaoItemImobilizado", oldValue, dtAquisicaoItemImobilizado);
	}

	public LocalDate getDtAquisicaoNovoItemImobilizado() {
		return dtAquisicaoNovoItemImobilizado;
	}

	public void setDtAquisicaoNovoItemImobilizado(LocalDate dtAquisicaoNovoItemImobilizado) {
		LocalDate oldValue = this.dtAquisicaoNovoItemImobilizado;
		this.dtAquisicaoNovoItemImobilizado = dtAquisicaoNovoItemImobilizado;
		changeSupport.firePropertyChange("dtAquisicaoNovoItemImobilizado", oldValue, dtAquisicaoNovoItemImobilizado);
	}


	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		GrupoImobilizado oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);
	}

	public Integer getIdItemImobilizado() {
		return idItemImobilizado;
	}

	public void setIdItemImobilizado(Integer idItemImobilizado) {
		Integer oldValue = this.idItemImobilizado;
		this.idItemImobilizado = idItemImobilizado;
		changeSupport.firePropertyChange("idItemImobilizado", oldValue, idItemImobilizado);
	}

	public Imobilizado getImobilizado() {
		return imobilizado;
	}

	public void setImobilizado(Imobilizado imobilizado) {
		Imobilizado oldValeu = this.imobilizado;
		this.imobilizado = imobilizado;
		changeSupport.firePropertyChange("imobilizado", oldValeu, imobilizado);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public NotaFornecedorForaDoSistema getNotaFornecedorForaDoSistema() {
		return notaFornecedorForaDoSistema;
	}

	public void setNotaFornecedorForaDoSistema(NotaFornecedorForaDoSistema notaFornecedorForaDoSistema) {
		NotaFornecedorForaDoSistema oldValue = this.notaFornecedorForaDoSistema;
		this.notaFornecedorForaDoSistema = notaFornecedorForaDoSistema;
		changeSupport.firePropertyChange("notaFornecedorForaDoSistema", oldValue, notaFornecedorForaDoSistema);
	}

	public String getNmItemImobilizado() {
		return nmItemImobilizado;
	}

	public void setNmItemImobilizado(String nmItemImobilizado) {
		String oldValue = this.nmItemImobilizado;
		this.nmItemImobilizado = nmItemImobilizado;
		changeSupport.firePropertyChange("nmItemImobilizado", oldValue, nmItemImobilizado);
	}

	public Integer getNrMesesDepreciacao() {
		return nrMesesDepreciacao;
	}

	public void setNrMesesDepreciacao(Integer nrMesesDepreciacao) {
		Integer oldValue = this.nrMesesDepreciacao;
		this.nrMesesDepreciacao = nrMesesDepreciacao;
		changeSupport.firePropertyChange("nrMesesDepreciacao", oldValue, nrMesesDepreciacao);
	}

	public Integer getNrMesesDepreciado() {
		return nrMesesDepreciado;
	}

	public void setNrMesesDepreciado(Integer nrMesesDepreciado) {
		Integer oldValue = this.nrMesesDepreciado;
		this.nrMesesDepreciado = nrMesesDepreciado;
		changeSupport.firePropertyChange("nrMesesDepreciado", oldValue, nrMesesDepreciado);
	}

	public Double getPeDepreciacao() {
		return peDepreciacao;
	}

	public void setPeDepreciacao(Double peDepreciacao) {
		Double oldValue = this.peDepreciacao;
		this.peDepreciacao = peDepreciacao;
		changeSupport.firePropertyChange("peDepreciacao", oldValue, peDepreciacao);
	}

	public Pessoa getPessoaFornecedorItemImobilizado() {
		return pessoaFornecedorItemImobilizado;
	}

	public void setPessoaFornecedorItemImobilizado(Pessoa pessoaFornecedorItemImobilizado) {
		Pessoa oldValue = this.pessoaFornecedorItemImobilizado;
		this.pessoaFornecedorItemImobilizado = pessoaFornecedorItemImobilizado;
		changeSupport.firePropertyChange("pessoaFornecedorItemImobilizado", oldValue, pessoaFornecedorItemImobilizado);
	}

	public Integer getSqItemImobilizado() {
		return sqItemImobilizado;
	}

	public void setSqItemImobilizado(Integer sqItemImobilizado) {
		Integer oldValue = this.sqItemImobilizado;
		this.sqItemImobilizado = sqItemImobilizado;
		changeSupport.firePropertyChange("sqItemImobilizado", oldValue, sqItemImobilizado);
	}

	/**
	 * Never returns null. A missing list is replaced by a new empty list that is stored directly
	 * without an event, so items added to it later stay on this item.
	 */
	public List<MovimentoImobilizado> getMovimentosImobilizados() {
		if (this.movimentosImobilizados != null)
			return this.movimentosImobilizados;
		this.movimentosImobilizados = new ArrayList<MovimentoImobilizado>();
		return this.movimentosImobilizados;
	}

	public void setMovimentosImobilizados(List<MovimentoImobilizado> movimentosImobilizados) {
		List<MovimentoImobilizado> oldValue = this.movimentosImobilizados;
		this.movimentosImobilizados = movimentosImobilizados;
		changeSupport.firePropertyChange("movimentosImobilizados", oldValue, movimentosImobilizados);
	}

	/**
	 * Unlike the movement and credit getters, this can return null, so callers such as
	 * getItemImobilizadoIdx check for it.
	 */
	public List<ItemImobilizadoIdx> getItensImobilizadosIdx() {
		return itensImobilizadosIdx;
	}

	public void setItensImobilizadosIdx(List<ItemImobilizadoIdx> itensImobilizadosIdx) {
		List<ItemImobilizadoIdx> oldValue = this.itensImobilizadosIdx;
		this.itensImobilizadosIdx = itensImobilizadosIdx;
		changeSupport.firePropertyChange("itensImobilizadosIdx", oldValue, itensImobilizadosIdx);
	}

	/**
	 * Linear search that matches by the id of the economic index reached through each record's
	 * parameter indexer; the first match wins. Returns null when the list is null, empty or has no
	 * match. The argument must be non-null whenever the list has elements.
	 */
	public ItemImobilizadoIdx getItemImobilizadoIdx(IndiceEconomico indice) {
		ItemImobilizadoIdx idxRetorno = null;
		if (getItensImobilizadosIdx() != null && getItensImobilizadosIdx().size() > 0) {
			for (ItemImobilizadoIdx idx : getItensImobilizadosIdx()) {
				if (idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()
						.equals(indice.getIdIndiceEconomico())) {
					idxRetorno = idx;
					break;
				}
			}
		}
		return idxRetorno;
	}

	/**
	 * Creates the list through the setter, which fires an event, and sets the back-reference
	 * before adding. Adding to the list itself fires nothing.
	 */
	public void addItemImobilizadosIdx(ItemImobilizadoIdx idx) {
		if (getItensImobilizadosIdx() == null) {
			setItensImobilizadosIdx(new ArrayList<ItemImobilizadoIdx>());
		}
		idx.setItemImobilizado(this);
		getItensImobilizadosIdx().add(idx);
	}

	public String getDmSelecionada() {
		return this.dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	public BemComponente getBemComponente() {
		return this.bemComponente;
	}

	public void setBemComponente(BemComponente bemComponente) {
		BemComponente oldValue = this.bemComponente;
		this.bemComponente = bemComponente;
		changeSupport.firePropertyChange("bemComponente", oldValue, bemComponente);
	}

	public void setContaContabil(ContaContabil contaContabil) {
		ContaContabil oldValue = this.contaContabil;
		this.contaContabil = contaContabil;
		changeSupport.firePropertyChange("contaContabil", oldValue, contaContabil);
	}

	public ContaContabil getContaContabil() {
		return this.contaContabil;
	}

	/**
	 * Same lazy pattern as the movement list: the list is created on first access, stored without
	 * an event and never returned as null.
	 */
	public List<CreditoImposto> getCreditosImpostos() {
		if (this.creditosImpostos != null) {
			return this.creditosImpostos;
		} else {
			this.creditosImpostos = new ArrayList<CreditoImposto>();
			return creditosImpostos;
		}
	}

	public void setCreditosImpostos(List<CreditoImposto> creditosImpostos) {
		List<CreditoImposto> oldValue = this.creditosImpostos;
		this.creditosImpostos = creditosImpostos;
		changeSupport.firePropertyChange("creditosImpostos", oldValue, creditosImpostos);
	}

	/**
	 * Returns the first credit whose tax equals the argument, compared with the tax's equals, or
	 * null when none matches.
	 */
	public CreditoImposto getCreditoImposto(Imposto imposto) {
		for (CreditoImposto creditoImposto : getCreditosImpostos()) {
			if (creditoImposto.getImposto().equals(imposto)) {
				return creditoImposto;
			}
		}
		return null;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id only, which matches equals; the hash therefore
		// changes when the id is first assigned.
		return BeanUtils.calculateHashcode(getClass().getName(), idItemImobilizado);
	}

	/**
	 * Delegates to the parent asset, so the imobilizado field must be set before this is called.
	 */
	public ItemImobilizado getItemImobilizadoBem() {
		return imobilizado.getItemImobilizadoBem();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof ItemImobilizado))
			return false;
		ItemImobilizado castedObj = (ItemImobilizado) o;
		// A null id on either side means not equal, even if both ids are null.
		if ((idItemImobilizado == null) || (castedObj.getIdItemImobilizado() == null))
			return false;
		return this.idItemImobilizado.equals(castedObj.getIdItemImobilizado());
	}

	/**
	 * Sorts a copy of the method-specific movements by dtMovimento, keeps those with type code "D"
	 * and returns the last one. Example: depreciations dated January, February and March give
	 * March. The emptiness check is on the full list, so when it has no "D" movements the filtered
	 * result is empty and null is returned.
	 */
	public MovimentoImobilizado getUltimaDepreciacao(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		if (CollectionsUtil.isNotEmpty(getMovimentosImobilizados())) {
			List<MovimentoImobilizado> sortedList = CollectionsUtil.sortByFields(
					new ArrayList(getMovimentosImobilizados(metodoDepreciacaoImobilizado)), "dtMovimento");
			CollectionFilter<MovimentoImobilizado> filter = CollectionsUtil.getCollectionFilter(sortedList);
			List<MovimentoImobilizado> resultFilter = filter.with("dmTipoMovimento", "D").getResult();
			return CollectionsUtil.isEmpty(resultFilter) ? null : resultFilter.get(resultFilter.size() - 1);
		}
		return null;
	}

    /**
     * Scans the method-specific movements, skips opening movements and keeps the latest by date.
     * afterEquals lets a later element with the same date replace the current pick: two movements
     * both dated 31 March give the second one in list order.
     */
    public MovimentoImobilizado getUltimoMovimentoNaoAbertura(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
        MovimentoImobilizado movimento = null;
        if (CollectionsUtil.isNotEmpty(getMovimentosImobilizados())) {
            List<MovimentoImobilizado> movimentos = getMovimentosImobilizados(metodoDepreciacaoImobilizado).stream().filter(m -> !m.isMovimentoAbertura()).collect(Collectors.toList());
            for (MovimentoImobilizado movimentoImobilizado : movimentos) {
                if (movimento == null || DateUtils.afterEquals(movimentoImobilizado.getDtMovimento(), movimento.getDtMovimento())) {
                    movimento = movimentoImobilizado;
                }
            }
        }
        return movimento;
    }

    /**
     * Any value other than DEPRECIACAO_SOCIETARIA, null included, selects the fiscal movements.
     * Both branches return newly filtered lists.
     */
    public List<MovimentoImobilizado> getMovimentosImobilizados(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
        return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado) ? getMovimentosImobilizadosSocietarios() : getMovimentosImobilizadosFiscais();
    }

    /**
     * Same sorting and "D" filtering as getUltimaDepreciacao, but takes the second-to-last
     * element. Example: depreciations in January, February and March give February; a single
     * depreciation or none gives null.
     */
    public MovimentoImobilizado getPenultimaDepreciacao(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
        if (CollectionsUtil.isNotEmpty(getMovimentosImobilizados())) {
            List<MovimentoImobilizado> sortedList = CollectionsUtil.sortByFields(
                    new ArrayList(getMovimentosImobilizados(metodoDepreciacaoImobilizado)), "dtMovimento");
            CollectionFilter<MovimentoImobilizado> filter = CollectionsUtil.getCollectionFilter(sortedList);
            List<MovimentoImobilizado> resultFilter = filter.with("dmTipoMovimento", "D").getResult();
            return CollectionsUtil.isEmpty(resultFilter) || resultFilter.size() == 1 ? null
                    : resultFilter.get(resultFilter.size() - 2);
        }
        return null;
    }

    /**
     * Filters by the DEPRECIACAO enum value across all movements, whatever their depreciation
     * method. The null check always passes, because the getter never returns null.
     */
    public List<MovimentoImobilizado> getMovimentosDepreciacao() {
        List<MovimentoImobilizado> lista = new ArrayList<MovimentoImobilizado>();
        if (getMovimentosImobilizados() != null) {
            for (MovimentoImobilizado movImob : getMovimentosImobilizados()) {
                if (TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue().equals(movImob.getDmTipoMovimento())) {
                    lista.add(movImob);
                }
            }
        }
        return lista;
    }

    /**
     * Sorts the stored list in place by dtMovimento, so every dtMovimento must be non-null. On
     * equal dates an opening movement goes before a non-opening one: a January opening and a
     * January depreciation end up with the opening first. Other ties keep their order, since
     * Collections.sort is stable.
     */
    public void orderListMovimentos() {
        if (getMovimentosImobilizados() != null && getMovimentosImobilizados().size() > 1) {
            Collections.sort(getMovimentosImobilizados(), new Comparator<MovimentoImobilizado>() {
                public int compare(MovimentoImobilizado movImob1, MovimentoImobilizado movImob2) {

                    int comparation = movImob1.getDtMovimento().compareTo(movImob2.getDtMovimento());

                    if (comparation == 0) {
                        if (movImob1.isMovimentoAbertura() && movImob2.isMovimentoAbertura() == false) {
                            return -1;
                        }
                        if (movImob1.isMovimentoAbertura() == false && movImob2.isMovimentoAbertura()) {
                            return 1;
                        }
                        return 0;
                    } else {
                        return comparation;
                    }
                }
            });
        }
    }
	
	/**
	 * Calls equals on the argument, so the method must be non-null. The comparison is with each
	 * movement's own method field, not with the societary or fiscal flags.
	 */
	public List<MovimentoImobilizado> getMovimentosDepreciacao(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
	    return getMovimentosDepreciacao().stream().filter(m -> metodoDepreciacaoImobilizado.equals(m.getDmMetodoDepreciacaoImobilizado())).collect(Collectors.toList());
	}
	
	/**
	 * Walks the method-specific list in its current order and stops at the first opening movement.
	 * Returns null if there is none.
	 */
	public MovimentoImobilizado getMovimentoAbertura(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		MovimentoImobilizado movimentoAbertura = null;
		Iterator<MovimentoImobilizado> iterMov = getMovimentosImobilizados(metodoDepreciacaoImobilizado).iterator();
		boolean achou = false;
		while ((!achou) && (iterMov.hasNext())) {
			MovimentoImobilizado movImob = iterMov.next();
			if (TipoMovimentoImobilizadoEnum.ABERTURA.getValue().equals(movImob.getDmTipoMovimento())) {
				movimentoAbertura = movImob;
				achou = true;
			}
		}
		return movimentoAbertura;
	}

	/**
	 * Acquisition balance for the given index and method, computed entirely by
	 * MovimentoImobilizadoHelper from this item.
	 */
	public BigDecimal getSaldoVlAquisicao(IndiceEconomico indiceEconomico, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		return MovimentoImobilizadoHelper.getSaldoVlAquisicao(this, indiceEconomico, metodoDepreciacaoImobilizado);
	}
	
	/**
	 * Balance up to the given date, also delegated with this item as the source of movements and
	 * index records.
	 */
	public BigDecimal getSaldoAteData(LocalDate data, IndiceEconomico indiceEconomico, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
	    return MovimentoImobilizadoHelper.getSaldoAteData(this, data, indiceEconomico, metodoDepreciacaoImobilizado);
	}

	public boolean isSofreuAlteracao() {
		return this.sofreuAlteracao;
	}

	public void setSofreuAlteracao(boolean sofreuAlteracao) {
		this.sofreuAlteracao = sofreuAlteracao;
	}

	/**
	 * True when at least one search key is present: the id, or a patrimony number or name that is
	 * not null, empty or whitespace only.
	 */
	public boolean hasAnyQueryFieldFilled() {
		return (getIdItemImobilizado() != null) 
				|| StringUtils.isNotBlank(getNrPatrimonio()) 
				|| StringUtils.isNotBlank(getNmItemImobilizado());
	}
	
	/**
	 * Lists identity, dates, societary depreciation figures, currency and stamp fields. The fiscal
	 * parameters and collections are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ItemImobilizado:");
		buffer.append(" idItemImobilizado: ");
		buffer.append(this.idItemImobilizado);
		buffer.append(" sqItemImobilizado: ");
		buffer.append(this.sqItemImobilizado);
		buffer.append(" nmItemImobilizado: ");
		buffer.append(this.nmItemImobilizado);
		buffer.append(" dtAquisicaoItemImobilizado: ");
		buffer.append(this.dtAquisicaoItemImobilizado);
		buffer.append(" dtAquisicaoNovoItemImobilizado: ");
		buffer.append(this.dtAquisicaoNovoItemImobilizado);
		buffer.append(" peDepreciacao: ");
		buffer.append(this.peDepreciacao);
		buffer.append(" nrMesesDepreciacao: ");
		buffer.append(this.nrMesesDepreciacao);
		buffer.append(" nrMesesDepreciado: ");
		buffer.append(this.nrMesesDepreciado);
		buffer.append(" dmTipoMoeda: ");
		buffer.append(this.dmTipoMoeda);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * True only when dtBaixa falls within the closed period, both ends included. Example: period 1
	 * to 31 January with dtBaixa on 31 January gives true, on 1 February false, and a null dtBaixa
	 * always false. Only the societary write-off date is checked, never dtBaixaFiscal.
	 */
	public boolean isItemImobilizadoDepreciado(LocalDate dtInicioPeriodo, LocalDate dtFimPeriodo) {
		// A null bound raises an exception without a message, while an inverted period gets a
		// localized message below.
		if (dtInicioPeriodo == null || dtFimPeriodo == null) {
			throw new IllegalArgumentException();
		}
		if (dtFimPeriodo.isBefore(dtInicioPeriodo)) {
			throw new IllegalArgumentException(
					DefaultMessages.get("DATA_FINAL_DEVE_SER_MAIOR_QUE_DATA_INICIAL"));
		}
		if (dtBaixa != null) {
			if (dtBaixa.isEqual(dtInicioPeriodo) || dtBaixa.isEqual(dtFimPeriodo)
					|| (dtBaixa.isAfter(dtInicioPeriodo)
							&& dtBaixa.isBefore(dtFimPeriodo))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Copies the editable descriptive and societary fields from another item through the setters,
	 * so each change fires an event. Id, sequence, movements, credits, the account and the fiscal
	 * parameters are left unchanged.
	 */
	public void update(ItemImobilizado outroItemImobilizado) {
		setPessoaFornecedorItemImobilizado(outroItemImobilizado.getPessoaFornecedorItemImobilizado());
		setNmItemImobilizado(outroItemImobilizado.getNmItemImobilizado());
		setNrPatrimonio(outroItemImobilizado.getNrPatrimonio());
		setBemComponente(outroItemImobilizado.getBemComponente());
		setDtAquisicaoItemImobilizado(outroItemImobilizado.getDtAquisicaoItemImobilizado());
		setDtAquisicaoNovoItemImobilizado(outroItemImobilizado.getDtAquisicaoNovoItemImobilizado());
		setGrupoImobilizado(outroItemImobilizado.getGrupoImobilizado());
		setPeDepreciacao(outroItemImobilizado.getPeDepreciacao());
		setNrMesesDepreciacao(outroItemImobilizado.getNrMesesDepreciacao());
		setDmTipoMoeda(outroItemImobilizado.getDmTipoMoeda());
		// The other item's index list must be non-null. Values are copied only for indices this
		// item already has; records for other indices are skipped, and none are added.
		for (ItemImobilizadoIdx outroIdx : outroItemImobilizado.getItensImobilizadosIdx()) {
			ItemImobilizadoIdx itemImobilizadoIdx = getItemImobilizadoIdx(outroIdx.getParametroIndexador().getIndiceEconomico());
			if (itemImobilizadoIdx == null) {
				continue;
			}
			itemImobilizadoIdx.setVlAquisicao(outroIdx.getVlAquisicao());
			itemImobilizadoIdx.setVlDepreciacao(outroIdx.getVlDepreciacao());
			itemImobilizadoIdx.setVlDepreciacaoMensal(outroIdx.getVlDepreciacaoMensal());
			itemImobilizadoIdx.setVlIndEconomico(outroIdx.getVlIndEconomico());
			itemImobilizadoIdx.setVlResidual(outroIdx.getVlResidual());
		}
		// Marks the item as changed so later processing can tell it was edited, without firing an
		// event.
		setSofreuAlteracao(true);
	}

	@Override
	public int compareTo(ItemImobilizado o) {
		// Sequence first, then id as a tie-breaker. Both items need non-null values, or unboxing
		// the comparison throws.
		int result = getSqItemImobilizado().compareTo(o.getSqItemImobilizado());
		if (result == 0) {
			result = getIdItemImobilizado().compareTo(o.getIdItemImobilizado());
		}
		return result;
	}

	public LocalDate getDtBaixaFiscal() {
		return dtBaixaFiscal;
	}

	public void setDtBaixaFiscal(LocalDate dtBaixaFiscal) {
		LocalDate oldValue = this.dtBaixaFiscal;
		this.dtBaixaFiscal = dtBaixaFiscal;
		changeSupport.firePropertyChange("dtBaixaFiscal", oldValue, dtBaixaFiscal);
	}

	public Double getPeDepreciacaoFiscal() {
		return peDepreciacaoFiscal;
	}

	public void setPeDepreciacaoFiscal(Double peDepreciacaoFiscal) {
		Double oldValue = this.peDepreciacaoFiscal;
		this.peDepreciacaoFiscal = peDepreciacaoFiscal;
		changeSupport.firePropertyChange("peDepreciacaoFiscal", oldValue, peDepreciacaoFiscal);
	}

	public Integer getNrMesesDepreciacaoFiscal() {
		return nrMesesDepreciacaoFiscal;
	}

	public void setNrMesesDepreciacaoFiscal(Integer nrMesesDepreciacaoFiscal) {
		Integer oldValue = this.nrMesesDepreciacaoFiscal;
		this.nrMesesDepreciacaoFiscal = nrMesesDepreciacaoFiscal;
		changeSupport.firePropertyChange("nrMesesDepreciacaoFiscal", oldValue, nrMesesDepreciacaoFiscal);
	}

	public Integer getNrMesesDepreciadoFiscal() {
		return nrMesesDepreciadoFiscal;
	}

	public void setNrMesesDepreciadoFiscal(Integer nrMesesDepreciadoFiscal) {
		Integer oldValue = this.nrMesesDepreciadoFiscal;
		this.nrMesesDepreciadoFiscal = nrMesesDepreciadoFiscal;
		changeSupport.firePropertyChange("nrMesesDepreciadoFiscal", oldValue, nrMesesDepreciadoFiscal);
	}
	
	/**
	 * A null count reads as 0, and any method other than societary, null included, reads the
	 * fiscal counter. Example: with nrMesesDepreciadoFiscal null, the fiscal method gives 0.
	 */
	public Integer getNrMesesDepreciado(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
	    return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado) 
	            ? (getNrMesesDepreciado() == null ? 0 : getNrMesesDepreciado())
	                    : (getNrMesesDepreciadoFiscal() == null ? 0 : getNrMesesDepreciadoFiscal());
	}
	
	/**
	 * Same selection and null-to-zero rule as above, applied to the total number of depreciation
	 * months.
	 */
	public Integer getNrMesesDepreciacao(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
	    return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado) 
	            ? (getNrMesesDepreciacao() == null ? 0 : getNrMesesDepreciacao())
	                    : (getNrMesesDepreciacaoFiscal() == null ? 0 : getNrMesesDepreciacaoFiscal());
	}
	
	/**
	 * Returns a new filtered list, so adding to or removing from it leaves the stored movement
	 * list unchanged.
	 */
	public List<MovimentoImobilizado> getMovimentosImobilizadosSocietarios() {
	    return getMovimentosImobilizados().stream().filter(mov -> mov.isMovimentoDepreciacaoSocietaria()).collect(Collectors.toList());
	}
	
	public List<MovimentoImobilizado> getMovimentosImobilizadosFiscais() {
        return getMovimentosImobilizados().stream().filter(mov -> mov.isMovimentoDepreciacaoFiscal()).collect(Collectors.toList());
    }
	
	/**
	 * Starts from the depreciation-type movements, then keeps only the societary ones; the fiscal
	 * variant below does the same with the fiscal flag.
	 */
	public List<MovimentoImobilizado> getMovimentosImobilizadosSocietariosDepreciacao() {
	    return getMovimentosDepreciacao().stream().filter(mov -> mov.isMovimentoDepreciacaoSocietaria()).collect(Collectors.toList());
	}
	
	public List<MovimentoImobilizado> getMovimentosImobilizadosFiscaisDepreciacao() {
        return getMovimentosDepreciacao().stream().filter(mov -> mov.isMovimentoDepreciacaoFiscal()).collect(Collectors.toList());
    }
	
	/**
	 * True when neither the fiscal nor the societary list holds a non-opening movement, and so
	 * also when there are no movements. Movements flagged as neither societary nor fiscal are not
	 * counted.
	 */
	public boolean existeApenasMovimentoAbertura() {
	    int countMovimentosFiscais = (int) getMovimentosImobilizadosFiscais().stream().filter(mov -> mov.isMovimentoAbertura() == false).count();
        int countMovimentosSocietarios = (int) getMovimentosImobilizadosSocietarios().stream().filter(mov -> mov.isMovimentoAbertura() == false).count();
        return (countMovimentosFiscais + countMovimentosSocietarios == 0) ;
	}
}
