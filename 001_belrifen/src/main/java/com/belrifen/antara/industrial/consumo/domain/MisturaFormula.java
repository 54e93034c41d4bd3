/*
 * Holds one formula entry of a mistura: its quantities and factors, links to product, stock
 * operation, location, machine and batch, its child MisturaItem list and the stock movements it
 * produced. Every setter reports the change through one shared PropertyChangeSupport, so listeners
 * bound to this bean see each edit. As an EstoqueItf, it takes the company from the parent
 * Mistura, the item list from misturasItens and the movement date from dtAtualizacao. Identity
 * rests on idMisturaFormula alone. The remaining methods derive values from the children: the sum
 * of item percentages, the first normal entry movement, the item with the largest explosion
 * quantity and a "mistura-sequence" label.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EstoqueItf;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class MisturaFormula implements Serializable, EstoqueItf {
    private Integer idMisturaFormula;
    private Mistura mistura;
    private OperacaoEstoque operacaoEstoque;
    private Produto produto;
    private EstruturaGerencial estruturaGerencial;
    private Maquina maquina;
    private Integer sqMisturaFormula;
    private LocalDate dtAtualizacao;
    private Double qtMistura;
    private Double qtMisturaGer;
    private Double qtExplosao;
    private Double qtExplosaoGer;
    private Double peFatorFormula;
    private Double qtSetupTinta;
    private Date dataStamp;
    private String usuarioStamp;
    private FormulaVersao formulaVersao;
    private LocalizacaoEstoque localizacaoEstoque;
    /**
     * Stays null until setMisturasItens or addItem fills it; getVlFator iterates it without a null
     * check.
     */
    private List<MisturaItem> misturasItens;
    /**
     * Searched in list order by getMovimentoEntrada.
     */
    private List<MovimentoEstoque> misturasFormulasMovtos;
    private Integer nrVersao;
    private String dmAdicao;
    private LocalDate dtValidade;
    private Pessoa pessoaPesador;
    private ComposicaoItem composicaoItem;
    private ChemicalBatch chemicalBatch;

    /**
     * Every setter fires through this one instance with this bean as the event source. Per the
     * standard PropertyChangeSupport contract, no event is sent when the old and new values are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(propertyName, l);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public Double getQtMistura() {
        return qtMistura;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public FormulaVersao getFormulaVersao() {
        return formulaVersao;
    }

    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    @SuppressWarnings("unused")
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
    }

    public Integer getIdMisturaFormula() {
        return idMisturaFormula;
    }

    public Pessoa getPessoaPesador() {
        return pessoaPesador;
    }

    public void setPessoaPesador(Pessoa pessoaPesador) {
        // Java evaluates arguments left to right, so the old pesador is read before the inline
        // assignment replaces it, and the event carries both the old and the new value.
        changeSupport.firePropertyChange("pessoaPesador", this.pessoaPesador, this.pessoaPesador = pessoaPesador);
    }

    public void setIdMisturaFormula(Integer idMisturaFormula) {
        Integer oldValue = this.idMisturaFormula;
        this.idMisturaFormula = idMisturaFormula;
        changeSupport.firePropertyChange("idMisturaFormula", oldValue, idMisturaFormula);
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public Double getPeFatorFormula() {
        return peFatorFormula;
    }

    public void setPeFatorFormula(Double peFatorFormula) {
        Double oldValue = this.peFatorFormula;
        this.peFatorFormula = peFatorFormula;
        changeSupport.firePropertyChange("peFatorFormula", oldValue, peFatorFormula);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public Double getQtMisturaGer() {
        return qtMisturaGer;
    }

    public void setQtMisturaGer(Double qtMisturaGer) {
        Double oldValue = this.qtMisturaGer;
        this.qtMisturaGer = qtMisturaGer;
        changeSupport.firePropertyChange("qtMisturaGer", oldValue, qtMisturaGer);
    }

    public Double getQtExplosaoGer() {
        return qtExplosaoGer;
    }

    public void setQtExplosaoGer(Double qtExplosaoGer) {
        Double oldValue = this.qtExplosaoGer;
        this.qtExplosaoGer = qtExplosaoGer;
        changeSupport.firePropertyChange("qtExplosaoGer", oldValue, qtExplosaoGer);
    }

    public Double getQtExplosao() {
        return qtExplosao;
    }

    public void setQtExplosao(Double qtExplosao) {
        Double oldValue = this.qtExplosao;
        this.qtExplosao = qtExplosao;
        changeSupport.firePropertyChange("qtExplosao", oldValue, qtExplosao);
    }

    public void setFormulaVersao(FormulaVersao formulaVersao) {
        FormulaVersao oldValue = this.formulaVersao;
        this.formulaVersao = formulaVersao;
        changeSupport.firePropertyChange("formulaVersao", oldValue, formulaVersao);
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public LocalDate getDtAtualizacao() {
        return dtAtualizacao;
    }

    public void setDtAtualizacao(LocalDate dtAtualizacao) {
        LocalDate oldValue = this.dtAtualizacao;
        this.dtAtualizacao = dtAtualizacao;
        changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao);
    }

    public Mistura getMistura() {
        return mistura;
    }

    public void setMistura(Mistura mistura) {
        Mistura oldValue = this.mistura;
        this.mistura = mistura;
        changeSupport.firePropertyChange("mistura", oldValue, mistura);
    }

    public Integer getSqMisturaFormula() {
        return sqMisturaFormula;
    }

    public void setSqMisturaFormula(Integer sqMisturaFormula) {
        Integer oldValue = this.sqMisturaFormula;
        this.sqMisturaFormula = sqMisturaFormula;
        changeSupport.firePropertyChange("sqMisturaFormula", oldValue, sqMisturaFormula);
    }

    public void setDataStamp(Date date) {
        Date oldValue = this.dataStamp;
        this.dataStamp = date;
        changeSupport.firePropertyChange("dataStamp", oldValue, date);
    }

    public void setQtMistura(Double qtMistura) {
        Double oldValue = this.qtMistura;
        this.qtMistura = qtMistura;
        changeSupport.firePropertyChange("qtMistura", oldValue, qtMistura);
    }

    public void setUsuarioStamp(String usuario) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuario;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuario);
    }

    public List<MisturaItem> getMisturasItens() {
        return misturasItens;
    }

    public void setMisturasItens(List<MisturaItem> misturasItens) {
        List<MisturaItem> oldValue = this.misturasItens;
        this.misturasItens = misturasItens;
        changeSupport.firePropertyChange("misturasItens", oldValue, misturasItens);
    }

    public List<MovimentoEstoque> getMisturasFormulasMovtos() {
        return misturasFormulasMovtos;
    }

    public void setMisturasFormulasMovtos(List<MovimentoEstoque> misturasFormulasMovtos) {
        List<MovimentoEstoque> oldValue = this.misturasFormulasMovtos;
        this.misturasFormulasMovtos = misturasFormulasMovtos;
        changeSupport.firePropertyChange("misturasFormulasMovtos", oldValue, misturasFormulasMovtos);
    }

    /**
     * Uses only the class name and the id, matching equals. Changing the id after the object is
     * placed in a hashed collection leaves it in a bucket that lookups will no longer find.
     */
    public int hashCode() {
        return BeanUtils.calculateHashcode(getClass().getName(), this.idMisturaFormula);
    }

    /**
     * Prints scalar fields only and no associations, so logging an instance never walks into
     * mistura, the items or the movements.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MisturaFormula:");
        buffer.append(" idMisturaFormula: ");
        buffer.append(this.idMisturaFormula);
        buffer.append(" sqMisturaFormula: ");
        buffer.append(this.sqMisturaFormula);
        buffer.append(" dtAtualizacao: ");
        buffer.append(this.dtAtualizacao);
        buffer.append(" qtMistura: ");
        buffer.append(this.qtMistura);
        buffer.append(" qtMisturaGer: ");
        buffer.append(this.qtMisturaGer);
        buffer.append(" peFatorFormula: ");
        buffer.append(this.peFatorFormula);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof MisturaFormula)) {
            return false;
        }
        MisturaFormula castedObj = (MisturaFormula) o;
        // Two instances with null ids are never equal, even with identical data: two unsaved
        // formulas compare unequal unless they are the same object. The instanceof test also lets
        // subclasses compare equal by id.
        if ((this.idMisturaFormula != null) && (castedObj.getIdMisturaFormula() != null)) {
            return this.idMisturaFormula.equals(castedObj.getIdMisturaFormula());
        }
        return false;
    }

	/**
	 * Creates the list on first use and sets the item's back-reference before adding it, so each
	 * added item points to this formula. Nothing checks for duplicates: adding the same item twice
	 * stores it twice.
	 */
	public void addItem(MisturaItem item) {
		if(this.misturasItens == null){
			misturasItens = new ArrayList<MisturaItem>();
		} 
		
		item.setMisturaFormula(this);
		misturasItens.add(item);
	}

	/**
	 * Requires mistura to be set; with a null mistura this dereference throws
	 * NullPointerException.
	 */
	@Override
	public Empresa getEmpresa() {
		return mistura.getEmpresa();
	}

	@Override
	public List<MisturaItem> getList() {
		return getMisturasItens();
	}

	/**
	 * Gives stock processing dtAtualizacao as the movement date, so possuiDataAtualizacao also
	 * tells whether a movement date exists.
	 */
	@Override
	public LocalDate getDtMovimento() {
		return getDtAtualizacao();
	}

	/**
	 * A null value is replaced by "S" on first read and stored without firing a change event, so
	 * listeners never see that default being applied.
	 */
	public String getDmAdicao() {
		if(this.dmAdicao == null){
			this.dmAdicao = "S";
		}
		return dmAdicao;
	}

	public void setDmAdicao(String dmAdicao) {
		String oldValue= this.dmAdicao;
		this.dmAdicao = dmAdicao;
		changeSupport.firePropertyChange("dmAdicao", oldValue, dmAdicao);
	}

	/**
	 * Adds up getPeMaterial of every item, starting from 0. For example, items with 40.0 and 60.0
	 * give 100.0. The result is computed from the children, separate from the stored
	 * peFatorFormula.
	 */
	public Double getVlFator() {
		double fatorTotal = 0;
		for (MisturaItem misturaItem : getMisturasItens()) {
			fatorTotal += misturaItem.getPeMaterial();
		}
		return new Double(fatorTotal);
	}

	public Integer getNrVersao() {
		return this.nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}


	public boolean possuiDataAtualizacao() {
		return getDtAtualizacao() != null;
	}

	public LocalDate getDtValidade() {
		return dtValidade;
	}

	public void setDtValidade(LocalDate dtValidade) {
		Object oldValue = this.dtValidade;
		this.dtValidade = dtValidade;
		changeSupport.firePropertyChange("dtValidade", oldValue, dtValidade); 
	}

	public Double getQtSetupTinta() {
		return qtSetupTinta;
	}

	public void setQtSetupTinta(Double qtSetupTinta) {
		Double oldValue = this.qtSetupTinta;
		this.qtSetupTinta = qtSetupTinta;
		changeSupport.firePropertyChange("qtSetupTinta", oldValue, qtSetupTinta); 
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldValue, maquina); 
	}

	public ComposicaoItem getComposicaoItem() {
		return composicaoItem;
	}

	public void setComposicaoItem(ComposicaoItem composicaoItem) {
		Object oldValue = this.composicaoItem;
		this.composicaoItem = composicaoItem;
		changeSupport.firePropertyChange("composicaoItem", oldValue, composicaoItem); 
	}

	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}

	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch); 
	}

	/**
	 * Returns the first movement flagged both as entry and as normal, in list order. Returns null
	 * when the list is null or when no movement matches.
	 */
	public MovimentoEstoque getMovimentoEntrada() {
		if (getMisturasFormulasMovtos() != null) {
			for (MovimentoEstoque movimentoEstoque : getMisturasFormulasMovtos()) {
				if (movimentoEstoque.isEntrada() && movimentoEstoque.isNormal()) {
					return movimentoEstoque;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null when CollectionsUtil reports the list empty. Because the comparison is >= and
	 * starts from 0, ties go to the later item: explosions 5, 8, 8 pick the third item. If every
	 * quantity is negative, nothing qualifies and the result is null.
	 */
	public MisturaItem getItemComMaiorQuantidadeExplosao() {
		MisturaItem result = null;
		Double maiorQuantidade = Double.valueOf(0);
		if(CollectionsUtil.isEmpty(this.getMisturasItens())) return result;
		
		for (MisturaItem item : this.getMisturasItens()) {
			if(item.getQtExplosao() >= maiorQuantidade){
				result = item;
				maiorQuantidade = item.getQtExplosao();
			}
		}
		return result;
	}

	/**
	 * Joins the mistura number and the sequence with a hyphen, so 12 and 3 become "12-3". A null
	 * argument prints as "null", but a null mistura throws NullPointerException.
	 */
	public String toFormattedString() {
		return String.format("%d-%d", this.getMistura().getNrMistura(), this.getSqMisturaFormula());
	}

	/**
	 * With no product this answers false, without delegating to the product.
	 */
	public boolean possuiUnidadesMedidasIguais() {
		if(this.getProduto() == null) return false;
		
		return this.getProduto().hasUnidadesIguais();
	}
}
