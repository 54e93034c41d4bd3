/*
 * Holds the parameters of a stock balance search: company, balance date, optional end date, ABC
 * curve flag, per-location split, and sets of product, group, location and chemical batch codes.
 * These are assembled through the nested Builder. build requires the company code and the balance
 * date and throws BusinessRuleException when either is missing; every other filter is optional.
 * Callers read the object through query methods such as filtraPorProduto and through plain
 * accessors. The end date, chemical batch, controlled-consumption code and initial/final search
 * flag can still be changed on the built object.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * 		Objeto utilizado para a filtragem do saldo de estoque de acordo com os diferentes parâmetros.
 */
public class SaldoProdutoSpecification
{
	/**filtros devem ser vazios para que sejam ignorados*/
	private Integer cdEmpresa;  // dado obrigatório
	/**
	 * Takes three states: SIM, NAO or null. comCurvaABC and semCurvaABC both return false for
	 * null, so null means neither restriction applies.
	 */
	private SimNao curvaABC;
	private boolean porLocalizacao;
	private LocalDate dataSaldo; // data limite do saldo 
	private LocalDate dataSaldoFinal; // data final de saldo (tipo data de inicio e data final)
	
	/**
	 * Kept as the single string given to comCategoriasProdutos; nothing here splits or checks it.
	 */
	private String categoriasProdutos;
	/**
	 * After build, these sets are the same instances the Builder filled, so adding through that
	 * builder later also changes this specification.
	 */
	private Set<String> cdsProdutos;
	private Set<Integer> cdsGruposProdutos;
	private Set<String> cdsLocalizacoesEstoques;
	private Set<Long> idsChemicalBatches;
	private Integer idIndiceEconomico;
	private Batch batch;
	private String dmConsumoControlado;

	/**
	 * Not set by the Builder. Only setPesquisaSaldoInicialFinal assigns it, so it is null after
	 * build until that setter is called.
	 */
	private SimNao pesquisaSaldoInicialFinal;
	/**
	 * Not set by the Builder either; it is assigned only through comChemicalBatch on the built
	 * object.
	 */
	private ChemicalBatch chemicalBatch;

	private SaldoProdutoSpecification()
	{
		//empty constructor
	}
	
	/**
	 * @return um builder vazio para que possa ser configurado.
	 */
	public static SaldoProdutoSpecification.Builder createBuilder()
	{
		return new Builder();
	}
	
	/**
	 * @return retorna true caso seja necessário considerar a curva ABC para filtrar a base de dados da 
	 * consulta. Ou false no caso oposto. 
	 */
	public boolean comCurvaABC()
	{
		return curvaABC == SimNao.SIM;
	}
	
	/**
	 * @return true caso a curva ABC esteja marcada como {@link SimNao#NAO}
	 */
	public boolean semCurvaABC()
	{
		return curvaABC == SimNao.NAO;
	}
	
	/**
	 * @return true caso seja necessário considerar a {@link LocalizacaoEstoque} dos produtos 
	 */
	public boolean quebraPorLocalizacao()
	{
		return porLocalizacao;
	}
	
	public Integer empresa()
	{
		return cdEmpresa;
	}
	
	public LocalDate dataSaldo() 
	{
	  return this.dataSaldo;
	}
	
	public Integer indiceEconomico() 
	{
	  return this.idIndiceEconomico;
	}

	public Batch batch()
	{
		return this.batch;
	}

	public Set<String> produtos() 
	{
	  return cdsProdutos;
	}
	
	public Set<String> localizacoes() 
	{
	  return cdsLocalizacoesEstoques;
	}

	public Set<Long> chemicalBatches() 
	{
	  return idsChemicalBatches;
	}
	
	public Set<Integer> gruposProdutos() 
	{
	  return cdsGruposProdutos;
	}
	
	public boolean filtraPorProduto() 
	{
	  // True only for a non-null, non-empty set. A specification made by build never holds a null
	  // set here, because the Builder starts each set empty and only adds to it.
	  return this.cdsProdutos != null && this.cdsProdutos.size() > 0;
	}
	
	public boolean filtraPorGrupoProduto() 
	{
	  return this.cdsGruposProdutos != null && this.cdsGruposProdutos.size() > 0;
	}
	
	public boolean filtraPorLocalizacao() 
	{
	  return this.cdsLocalizacoesEstoques != null && this.cdsLocalizacoesEstoques.size() > 0;
	}
	
	public boolean filtraPorBatch()
	{
		// Unlike the set-based filters, a batch counts as a filter whenever the reference is
		// non-null, whatever it contains.
		return this.batch != null; 
	}
	
	public boolean filtraPorChemicalBatches()
	{
		return CollectionsUtil.isNotEmpty(this.idsChemicalBatches); 
	}

	public String getCategoriasProdutos()
  {
    return categoriasProdutos;
  }

  public String getDmConsumoControlado() {
    return dmConsumoControlado;
  }

  public void setDmConsumoControlado(String dmConsumoControlado) {
    this.dmConsumoControlado = dmConsumoControlado;
  }

  public SimNao getPesquisaSaldoInicialFinal() {
    return pesquisaSaldoInicialFinal;
  }

  public void setPesquisaSaldoInicialFinal(SimNao pesquisaSaldoInicialFinal) {
    this.pesquisaSaldoInicialFinal = pesquisaSaldoInicialFinal;
  }

  /**
	 * Implementação do padrão builder para a geração da {@link SaldoProdutoSpecification}
	 */
	public static class Builder
	{
		/**
		 * Mirrors the specification's fields except three: the company code, which is passed to
		 * build, and chemicalBatch and pesquisaSaldoInicialFinal, which have no builder field.
		 */
		private SimNao curvaABC;
		private boolean porLocalizacao;
		private LocalDate dataSaldo; 
		private LocalDate dataSaldoFinal; 
		
		private String categoriasProdutos;
		/**
		 * Each set starts empty, so the add methods can append without null checks and build never
		 * hands out a null set.
		 */
		private Set<String> cdsProdutos = new HashSet<>();
		private Set<Integer> cdsGruposProdutos = new HashSet<>();
		private Set<String> cdsLocalizacoesEstoques = new HashSet<>();
		private Set<Long> idsChemicalBatches = new HashSet<>();
		private Integer idIndiceEconomico;
		private Batch batch;
		private String dmConsumoControlado;
		
		
		private Builder()
		{
		}
		
		public SaldoProdutoSpecification build(Integer cdEmpresa)
		{
			// Both values are mandatory. For example,
			// createBuilder().saldoNaData(date).build(null) throws BusinessRuleException before
			// any specification is created.
			if(cdEmpresa == null || dataSaldo == null)
			{
				throw new BusinessRuleException("Company and Date are required in a SaldoProdutoSpecification");
			}
			
			SaldoProdutoSpecification saldoProdutoSpecification = new SaldoProdutoSpecification();
			saldoProdutoSpecification.cdEmpresa = cdEmpresa;
			saldoProdutoSpecification.curvaABC = this.curvaABC;
			saldoProdutoSpecification.porLocalizacao = this.porLocalizacao;
			saldoProdutoSpecification.dataSaldo = this.dataSaldo;
			saldoProdutoSpecification.dataSaldoFinal = this.dataSaldoFinal;

			// The sets are handed over by reference, not copied.
			saldoProdutoSpecification.cdsProdutos = this.cdsProdutos;
			saldoProdutoSpecification.cdsLocalizacoesEstoques = this.cdsLocalizacoesEstoques;
			saldoProdutoSpecification.cdsGruposProdutos = this.cdsGruposProdutos;
			saldoProdutoSpecification.idIndiceEconomico = this.idIndiceEconomico;
			saldoProdutoSpecification.batch = this.batch;
			saldoProdutoSpecification.categoriasProdutos = this.categoriasProdutos;
			saldoProdutoSpecification.dmConsumoControlado = this.dmConsumoControlado;
			saldoProdutoSpecification.idsChemicalBatches = this.idsChemicalBatches;
			return saldoProdutoSpecification;
		}
		
		public SaldoProdutoSpecification.Builder comCurvaABC(SimNao simNao)
		{
			this.curvaABC = simNao;
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comQuebraPorLocalizacao()
		{
			this.porLocalizacao = true;
			return this;
		}
		
		public SaldoProdutoSpecification.Builder saldoNaData(LocalDate localDate)
		{
			this.dataSaldo = localDate;
			return this;
		}
		
		public SaldoProdutoSpecification.Builder saldoNaDataFinal(LocalDate localDate)
		{
		  this.dataSaldoFinal = localDate;
		  return this;
		}
		
		public SaldoProdutoSpecification.Builder comProduto(Produto produto)
		{
		  if (produto != null) {
        // A code containing a hyphen is stored wrapped in single quotes, so "AB-12" becomes
        // "'AB-12'" while "AB12" is stored as is. comProdutos adds codes without this wrapping,
        // and a null product is skipped.
        if (produto.getCdProduto().contains("-")) {
          cdsProdutos.add("'" + produto.getCdProduto() + "'");
        } else {
          cdsProdutos.add(produto.getCdProduto());
        }
		  }
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comCategoriasProdutos(String categoriasProdutos) 
		{
		  this.categoriasProdutos = categoriasProdutos;
		  return this;
		}
		
		public SaldoProdutoSpecification.Builder comLocalizacao(LocalizacaoEstoque localizacaoEstoque)
		{
			if (localizacaoEstoque != null)
			{
				// força a quebra por localização quando uma localização específica for selecionada
				comQuebraPorLocalizacao(); 
				// Once a location is added, the per-location split stays on, because nothing in
				// the builder sets porLocalizacao back to false.
				cdsLocalizacoesEstoques.add(localizacaoEstoque.getCdLocalizacaoEstoque());
			}
			return this;
		}
		
		
		public SaldoProdutoSpecification.Builder comGrupoProduto(Integer cdGrupoProduto) 
		{
			// The value is added as given, including null, and a null entry still makes
			// filtraPorGrupoProduto return true.
			cdsGruposProdutos.add(cdGrupoProduto);
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comIndiceEconomico(Integer idIndice) 
		{
			idIndiceEconomico = idIndice;
			return this;
		}

		public SaldoProdutoSpecification.Builder comBatch(Batch batch)
		{
			this.batch = batch; 
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comProdutos(Set<String> cdsProdutos)
		{
			// A null argument is treated as an empty set, which leaves the codes already added
			// untouched. comGruposProdutos, comLocalizacoes and comChemicalBatches handle null the
			// same way.
			if(cdsProdutos == null)
			{
				cdsProdutos = new HashSet<>(); 
			}
			this.cdsProdutos.addAll(cdsProdutos);
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comGruposProdutos(Set<Integer> cdsGruposProdutos)
		{
			if(cdsGruposProdutos== null)
			{
				cdsGruposProdutos = new HashSet<>(); 
			}
			this.cdsGruposProdutos.addAll(cdsGruposProdutos);
			return this;
		}
		
		public SaldoProdutoSpecification.Builder comLocalizacoes(Set<String> cdsLocalizacoesEstoques)
		{
			if(cdsLocalizacoesEstoques == null)
			{
				cdsLocalizacoesEstoques = new HashSet<>(); 
			}
			this.cdsLocalizacoesEstoques.addAll(cdsLocalizacoesEstoques);
			return this;
		}

		public SaldoProdutoSpecification.Builder comChemicalBatches(List<Long> idsChemicalBatches)
		{
			if(idsChemicalBatches == null)
			{
				idsChemicalBatches = new ArrayList<>();
			}
			// The ids arrive as a list, so repeated ids collapse in the set; for example, [5, 5,
			// 7] leaves {5, 7}.
			this.idsChemicalBatches.addAll(idsChemicalBatches);
			return this;
		}

    public Builder consumoControlado(String dmConsumoControlado) {
      this.dmConsumoControlado = dmConsumoControlado;
      return this;
    }
	}

	/**
	 * Null unless saldoNaDataFinal or setDataSaldoFinal supplied a date.
	 */
	public LocalDate dataSaldoFinal()
	{
	  return dataSaldoFinal;
	}

	public void setDataSaldoFinal(LocalDate dataSaldoFinal)
	{
	  this.dataSaldoFinal = dataSaldoFinal;
	}

	/**
	 * Sets the chemical batch on the built specification itself and returns it for chaining.
	 * filtraComChemicalBatch then requires both the batch and its id to be non-null.
	 */
	public SaldoProdutoSpecification comChemicalBatch(ChemicalBatch chemicalBatch)
	{
		this.chemicalBatch = chemicalBatch;
		return this;
	}

	public ChemicalBatch getChemicalBatch()
	{
		return chemicalBatch;
	}

	public boolean filtraComChemicalBatch()
	{
		return this.chemicalBatch != null && this.chemicalBatch.getIdChemicalBatch() != null;
	}
}
