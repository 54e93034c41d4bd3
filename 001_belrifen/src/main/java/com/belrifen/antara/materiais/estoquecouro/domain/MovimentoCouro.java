package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Objeto DOMAIN de movimento de couro.
 */
public class MovimentoCouro implements Serializable {
	
	// Fields 
	/**
	 * Atributo PropertyChangeSupport changeSupport(nao mapeado)
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Atributo Integer idMovimentoCouro
	 */
	private Integer idMovimentoCouro;
	/**
	 * Atributo Empresa empresa
	 */
	private Empresa empresa;
	/**
	 * Atributo LocalDate dtMovimento
	 */
	private LocalDate dtMovimento;
	/**
	 * Atributo Integer nrMovimento
	 */
	private Integer nrMovimento;
	/**
	 * Atributo String dmMovimento
	 */
	private String dmMovimento;
	/**
	 * Atributo String dmOrigemMovimento
	 */
	private String dmOrigemMovimento;
	/**
	 * Atributo OrdemProducao ordemProducao
	 */
	private OrdemProducao ordemProducao;
	/**
	 * Atributo FaseDesclassificacao faseDesclassificacao
	 */
	private FaseDesclassificacao faseDesclassificacao;
	/**
	 * Atributo String txObservacao
	 */
	private String txObservacao;
	/**
	 * Atributo String dmSituacao
	 */
	private String dmSituacao;
	/**
	 * Atributo String dmAmostragem
	 */
	private String dmAmostragem;
	/**
	 * Atributo Pessoa funcionario
	 */
	private Pessoa funcionario;
	/**
	 * Atributo Date dataStamp
	 */
	private Date dataStamp;
	/**
	 * Atributo String usuarioStamp
	 */
	private String usuarioStamp;
	/**
	 * Atributo List itensMovimentosCouros
	 */
	private java.util.List<ItemMovimentoCouro> itensMovimentosCouros;
	

	private LoteExpediente loteExpediente;
	
	private LoteExpediente loteExpedienteHaas;

	private boolean animalBaseTamanho;
	/**
	 * [construtor] Construtor Padrao
	 */	
	public MovimentoCouro() {
	}
	
	/**
	 * Metodo que adiciona PropertyChangeListener a instancia
	 * @param listener PropertyChangeListener
	 */	
	public void addPropertyChangeListener( PropertyChangeListener listener) {
		// Every setter fires an event through this support, so bound views and listeners follow
		// all field changes.
		changeSupport.addPropertyChangeListener(listener);
	}
	
	/**
	 * Metodo que remove PropertyChangeListener a instancia
	 * @param listener PropertyChangeListener
	 */	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return retorna idMovimentoCouro Integer
	 */
    public Integer getIdMovimentoCouro() {
        return this.idMovimentoCouro;
    }
    
    /**
     * @param idMovimentoCouro idMovimentoCouro
     */
    public void setIdMovimentoCouro(Integer idMovimentoCouro) {
    	Integer oldValue = this.idMovimentoCouro;
        this.idMovimentoCouro = idMovimentoCouro;
        // All setters send the old and new values, and PropertyChangeSupport skips firing when
        // both are equal and non-null.
        changeSupport.firePropertyChange("idMovimentoCouro", oldValue, idMovimentoCouro);
    }

	/**
	 * @return retorna empresa Empresa
	 */
    public Empresa getEmpresa() {
        return this.empresa;
    }
    
    /**
     * @param empresa empresa
     */
    public void setEmpresa(Empresa empresa) {
    	Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

	/**
	 * @return retorna dtMovimento LocalDate
	 */
    public LocalDate getDtMovimento() {
        return this.dtMovimento;
    }
    
    /**
     * @param dtMovimento dtMovimento
     */
    public void setDtMovimento(LocalDate dtMovimento) {
    	LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

	/**
	 * @return retorna nrMovimento Integer
	 */
    public Integer getNrMovimento() {
        return this.nrMovimento;
    }
    
    /**
     * @param nrMovimento nrMovimento
     */
    public void setNrMovimento(Integer nrMovimento) {
    	Integer oldValue = this.nrMovimento;
        this.nrMovimento = nrMovimento;
        changeSupport.firePropertyChange("nrMovimento", oldValue, nrMovimento);
    }
    
    /**
	 * @return retorna txObservacao String
	 */
    public String getTxObservacao() {
        return this.txObservacao;
    }
    
    /**
     * @param String txObservacao
     */
    public void setTxObservacao(String txObservacao) {
    	String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

	/**
	 * @return retorna dataStamp Date
	 */
    public Date getDataStamp() {
        return this.dataStamp;
    }
    
    /**
     * @param dataStamp dataStamp
     */
    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	/**
	 * @return retorna usuarioStamp String
	 */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }
    
    /**
     * @param usuarioStamp usuarioStamp
     */
    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }    
    
    
    /**
	 * @return retorna funcionario Pessoa
	 */
    public Pessoa getFuncionario() {
        return this.funcionario;
    }
    
    /**
     * @param Pessoa funcionario
     */
    public void setFuncionario(Pessoa funcionario) {
    	Pessoa oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }
    
	/**
	 * @return retorna ordemProducao OrdemProducao
	 */
    public OrdemProducao getOrdemProducao() {
        return this.ordemProducao;
    }
    
    /**
     * @param OrdemProducao ordemProducao
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
    	OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }
    
	/**
	 * @return retorna faseDesclassificacao FaseDesclassificacao
	 */
    public FaseDesclassificacao getFaseDesclassificacao() {
        return this.faseDesclassificacao;
    }
    
    /**
     * @param FaseDesclassificacao faseDesclassificacao
     */
    public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
    	FaseDesclassificacao oldValue = this.faseDesclassificacao;
        this.faseDesclassificacao = faseDesclassificacao;
        changeSupport.firePropertyChange("faseDesclassificacao", oldValue, faseDesclassificacao);
    }

	/**
	 * Getter of the property <tt>dmMovimento</tt>
	 * @return  Returns the dmMovimento.
	 */
	public String getDmMovimento() {
		return dmMovimento;
	}

	/**
	 * Setter of the property <tt>dmMovimento</tt>
	 * @param dmMovimento The dmMovimento to set.
	 */
	public void setDmMovimento(String dmMovimento) {
    	String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);	
	}
	
	/**
	 * Getter of the property <tt>dmSituacao</tt>
	 * @return  Returns the dmSituacao.
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * Setter of the property <tt>dmSituacao</tt>
	 * @param dmSituacao The dmSituacao to set.
	 */
	public void setDmSituacao(String dmSituacao) {
    	String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);    	
	}
    
    /**
	 * Getter of the property <tt>dmOrigemMovimento</tt>
	 * @return  Returns the dmOrigemMovimento.
	 */
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}

	/**
	 * Setter of the property <tt>dmOrigemMovimento</tt>
	 * @param dmOrigemMovimento The dmOrigemMovimento to set.
	 */
	public void setDmOrigemMovimento(String dmOrigemMovimento) {
    	String oldValue = this.dmOrigemMovimento;
        this.dmOrigemMovimento = dmOrigemMovimento;
        changeSupport.firePropertyChange("dmOrigemMovimento", oldValue, dmOrigemMovimento);
	}
	
    /**
	 * Getter of the property <tt>dmAmostragem</tt>
	 * @return  Returns the dmAmostragem.
	 */
	public String getDmAmostragem() {
		return dmAmostragem;
	}

	/**
	 * Setter of the property <tt>dmAmostragem</tt>
	 * @param dmAmostragem The dmAmostragem to set.
	 */
	public void setDmAmostragem(String dmAmostragem) {
    	String oldValue = this.dmAmostragem;
        this.dmAmostragem = dmAmostragem;
        changeSupport.firePropertyChange("dmAmostragem", oldValue, dmAmostragem);
	}		

	/**
	 * Metodo que retorna a funcao hashcode do objeto
	 * @return int hashcode
	 */	
	public int hashCode() {
		// The hash uses the class name and id only, so changing the id of a movement held in a
		// hash set or map leaves it in the wrong bucket.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMovimentoCouro);
	}

    /**
	 * @return List de ItemMovimentoCouro
	 */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCouros() {
        return this.itensMovimentosCouros;
    }

    /**
     * @return List de ItemMovimentoCouro de saida
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosSaida() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        // There is no null check here, so the item list must be set, for example by
        // createMovimentoCouro or addItem, before this is called.
        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
            if (itemMovimentoCouro.isMovimentoSaida()) {
                itens.add(itemMovimentoCouro);
            }
        }
        return itens;
    }

    /**
     * @return List de ItemMovimentoCouro de saida normal
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosSaidaNormal() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
            if (itemMovimentoCouro.isMovimentoSaida() && itemMovimentoCouro.isMovimentoNormal()) {
                itens.add(itemMovimentoCouro);
            }
        }
        return itens;
    }

    /**
     * @return List de ItemMovimentoCouro de saida de regularizacao
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosSaidaRegularizacao() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
            if (itemMovimentoCouro.isMovimentoSaida() && itemMovimentoCouro.isMovimentoRegularizacao()) {
                itens.add(itemMovimentoCouro);
            }
        }
        return itens;
    }
    
    /**
     * @return List de ItemMovimentoCouro de entrada de subproduto
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosSubProdutoEntrada() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
            if (itemMovimentoCouro.isSubProduto() && itemMovimentoCouro.isMovimentoEntrada()) {
                itens.add(itemMovimentoCouro);
            }
        }
        return itens;    	
    }
    
    /**
     * @return List de ItemMovimentoCouro de entrada de regularizacao
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosEntradaRegularizacao() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
            if (itemMovimentoCouro.isMovimentoEntrada() && itemMovimentoCouro.isMovimentoRegularizacao()) {
                itens.add(itemMovimentoCouro);
            }
        }
        return itens;
    }
    
    /**
     * @return List de ItemMovimentoCouro de entrada
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosEntrada() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        // Unlike the exit and regularization filters above, this one returns an empty list when
        // the item list is null.
        if (getItensMovimentosCouros() != null) {
	        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
	            if (itemMovimentoCouro.isMovimentoEntrada()) {
	                itens.add(itemMovimentoCouro);
	            }
	        }
        }
        return itens;    	
    }    
    
    /**
     * @return List de ItemMovimentoCouro de entrada em volumes
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosEntradaParaVolumes() {
        java.util.List<ItemMovimentoCouro> itensEntradaEmVolumes = new ArrayList<ItemMovimentoCouro>();
        if (getItensMovimentosCouros() != null) {
	        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
	            if (itemMovimentoCouro.isMovimentoEntrada() && itemMovimentoCouro.isMovimentoVolume()) {
	                itensEntradaEmVolumes.add(itemMovimentoCouro);
	            }
	        }
        }
        return itensEntradaEmVolumes;
    }
    
    /**
     * @return List de ItemMovimentoCouro de entrada normal
     */
    public java.util.List<ItemMovimentoCouro> getItensMovimentosCourosEntradaNormal() {
        java.util.List<ItemMovimentoCouro> itens = new ArrayList<ItemMovimentoCouro>();
        if (getItensMovimentosCouros() != null) {
	        for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
	            // "N" in dmTipoMovimentoOp marks a normal entry item. This is the same code that
	            // getQtPelesItensSubProduto compares against "S".
	            if (itemMovimentoCouro.isMovimentoEntrada() && "N".equals(itemMovimentoCouro.getDmTipoMovimentoOp())) {
	                itens.add(itemMovimentoCouro);
	            }
	        }
        }
        return itens;    	
    } 
    
    
    /**
     * @param itensMovimentosCouros List de ItemMovimentoCouro
     */
    public void setItensMovimentosCouros(java.util.List<ItemMovimentoCouro> itensMovimentosCouros) {
    	java.util.List<ItemMovimentoCouro> oldValue = this.itensMovimentosCouros;
        this.itensMovimentosCouros = itensMovimentosCouros;
        changeSupport.firePropertyChange("itensMovimentosCouros", oldValue, itensMovimentosCouros);
    }    
    
    /**
	 * Metodo que verifica a igualdade do objeto
	 * @param Object o
	 * @return boolean
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o==null){
			return false;
		}
		if ( !(o instanceof MovimentoCouro) ) { 
			return false;
		}
		final MovimentoCouro castedObj = (MovimentoCouro) o;
		// Two movements are equal only when both have an id and the ids match. Unsaved instances
		// with null ids equal only themselves.
		if (this.idMovimentoCouro!=null && castedObj.getIdMovimentoCouro()!=null){
			return this.idMovimentoCouro.equals(castedObj.getIdMovimentoCouro());
		} 		
		return false;
	}	
	
	/**
	 * Metodo que retorna os valores do objeto 
	 * @return String
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		// Related objects and the item list are left out of the text, so printing a movement never
		// touches them.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoCouro:");
		buffer.append(" idMovimentoCouro: ");
		buffer.append(this.idMovimentoCouro);
		buffer.append(" dtMovimento: ");
		buffer.append(this.dtMovimento);
		buffer.append(" nrMovimento: ");
		buffer.append(this.nrMovimento);
		buffer.append(" dmMovimento: ");
		buffer.append(this.dmMovimento);
		buffer.append(" dmOrigemMovimento: ");
		buffer.append(this.dmOrigemMovimento);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
	    buffer.append(" dmAmostragem: ");
	    buffer.append(this.dmAmostragem);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();		
	}

    /**
	 * @return retorna loteExpediente LoteExpediente
	 */
    public LoteExpediente getLoteExpediente() {
        return this.loteExpediente;
    }
    
    /**
     * @param LoteExpediente loteExpediente
     */
    public void setLoteExpediente(LoteExpediente loteExpediente) {
    	LoteExpediente oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }
    
	/**
	 * metodo vinculaVolume
	 *
	 */
	public void vinculaVolume() {
		// saber se na mesma entrada ou na mesma saida temos 2 volumes iguais
		// se tivermos faremos o vinculo do item para nao ter volume em duplicidade
		for (ItemMovimentoCouro itemMovimentoCouro : getItensMovimentosCouros()) {
			// For each item with a volume, the first other item with the same volume number, year
			// and packaging id has its volume's skin, area and average balances set to zero, and
			// that volume object is then shared with the outer item. Both the volume and its
			// packaging must be filled in, or the comparison throws.
			if (itemMovimentoCouro.getVolume() != null) {
				for (ItemMovimentoCouro item : getItensMovimentosCouros()) {
					if (!item.equals(itemMovimentoCouro) && 
							item.getVolume() != null &&
							item.getVolume().getNrVolume().equals(itemMovimentoCouro.getVolume().getNrVolume()) &&
							item.getVolume().getNrAno().equals(itemMovimentoCouro.getVolume().getNrAno()) &&
							item.getVolume().getEmbalagem().getIdEmbalagem().equals(itemMovimentoCouro.getVolume().getEmbalagem().getIdEmbalagem())
						) {
							// se achou volume repetido entao setar a quantidade saldo dele para zero
							item.getVolume().setQtPelesSaldo(new Double(0));
							item.getVolume().setQtAreaSaldo(new Double(0));
							item.getVolume().setVlAreaMedia(new Double(0));
							itemMovimentoCouro.setVolume(item.getVolume());	 // itemMovimentoCouro passa a ter o volume original
							// Only the first match per outer item is linked; later items with the
							// same volume are handled when the outer loop reaches them.
							break; // sai do loop de item 
						}
				}
			}
		}
	}
	
	/**
	 * metodo estatico que cria um moviemntoCouro
	 * @param Empresa empresa
	 * @param String dmOrigemMovimento
	 * @param String dmMovimento
	 * @param LocalDate dtMovimento
	 * @return MovimentoCouro
	 */
	public static MovimentoCouro createMovimentoCouro(Empresa empresa, String dmOrigemMovimento, String dmMovimento, LocalDate dtMovimento) {
		// New movements start with no sampling ("N"), normal status ("N") and an empty mutable
		// item list, so addItem and the filters work at once.
		MovimentoCouro movimentoCouro = new MovimentoCouro();
		movimentoCouro.setDmAmostragem("N"); // sem amostragem
		movimentoCouro.setDmSituacao("N"); // normal
		movimentoCouro.setItensMovimentosCouros(new ArrayList<ItemMovimentoCouro>());
		movimentoCouro.setDmMovimento(dmMovimento); // tipo de movimento E-entrada, S-saida
		movimentoCouro.setDmOrigemMovimento(dmOrigemMovimento); // origem da ordem de producao, C-classificacao, E-encerramento
		movimentoCouro.setDtMovimento(dtMovimento);
		movimentoCouro.setEmpresa(empresa);
		return movimentoCouro;
	}
	
	/**
	 * Metodo que retorna o item de movimento Couro a partir do caracteristicas
	 * @parms DetalheCaracteristica artigo
	 * @parms DetalheCaracteristica classe
	 * @parms DetalheCaracteristica espessura
	 * @parms DetalheCaracteristica estadoPele
	 * @parms DetalheCaracteristica subTipo
	 * @parms DetalheCaracteristica tamanho
	 * @parms DetalheCaracteristica tipoPelo
	 * @return ItemMovimentoCouro
	 */
	public ItemMovimentoCouro getItemMovimentoCouro(DetalheCaracteristica artigo
			                                     , DetalheCaracteristica classe
			                                     , DetalheCaracteristica espessura
			                                     , DetalheCaracteristica estadoPele
			                                     , DetalheCaracteristica subTipo
			                                     , DetalheCaracteristica tamanho
			                                     , DetalheCaracteristica tipoPelo) {
		// Artigo, espessura, subTipo and tipoPelo match when both are null or both are equal.
		// Classe, estadoPele and tamanho are compared directly, so on the stored items they must
		// never be null. The first matching item is returned, and null means no match.
		for (ItemMovimentoCouro item : getItensMovimentosCouros()) {
			if (((item.getArtigo() == null && artigo == null) || (item.getArtigo() != null && artigo != null && item.getArtigo().equals(artigo))) &&
				(item.getClasse().equals(classe)) &&	
				((item.getEspessura() == null && espessura == null) || (item.getEspessura() != null && espessura != null && item.getEspessura().equals(espessura))) &&
				(item.getEstadoPele().equals(estadoPele)) &&
				((item.getSubTipo() == null && subTipo == null) || (item.getSubTipo() != null && subTipo != null && item.getSubTipo().equals(subTipo))) &&	
				(item.getTamanho().equals(tamanho)) &&	
				((item.getTipoPelo() == null && tipoPelo == null) || (item.getTipoPelo() != null && tipoPelo != null && item.getTipoPelo().equals(tipoPelo)))) {
				return item;
			}
		}	
		return null;
	}
	
	/**
	 * Metodo que seta o tipo de encerramento da ordem de producao; T - total grava a data de encerramento
	 * @param String dmTipoEncerramento
	 */
	public void setDmTipoEncerramento(String dmTipoEncerramento) {
    	// The old value is read from the order before it changes, since this class keeps no field
    	// for it.
    	String oldValue = this.getDmTipoEncerramento();
		if (getOrdemProducao() != null) {
    		getOrdemProducao().setDmTipoEncerramento(dmTipoEncerramento);
    		if ("T".equals(dmTipoEncerramento)) {
    			getOrdemProducao().setDtEncerramento(this.getDtMovimento() == null ? new LocalDate() : this.getDtMovimento());
    		} else {
    			getOrdemProducao().setDtEncerramento(null);
    		}
    	} else {
    		// Without an order the code is dropped, so listeners see the event fire with null as
    		// the new value, matching what getDmTipoEncerramento returns.
    		dmTipoEncerramento = null;
    	}
        changeSupport.firePropertyChange("dmTipoEncerramento", oldValue, dmTipoEncerramento);	
	}
  
	/**
	 * Metodo que retorna o tipo de encerramento da ordem de producao
	 * @return String dmTipoEncerramento
	 */
	public String getDmTipoEncerramento() {
		if (getOrdemProducao() != null) {
    		return getOrdemProducao().getDmTipoEncerramento();
		}
		return null;
	}
	
	/**
	 * metodo que retorna a quantidade de peles iten de subproduto(S)
	 * @return Integer qtPeles
	 */
	public Integer getQtPelesItensSubProduto() {
		int qtPeles = 0;	
		  // This reads the field directly, so a null list throws. Each subproduct item must have a
		  // non-null skin count. The sum is an int and may overflow for very large totals.
		  for (ItemMovimentoCouro itemMovimentoCouro : itensMovimentosCouros) {
		  	if ("S".equals(itemMovimentoCouro.getDmTipoMovimentoOp())) {
		  		qtPeles += itemMovimentoCouro.getQtPeles().intValue();
			}
		  }
		  return new Integer(qtPeles);		
	}

	/**
	 * Metodo que verifica se o MovimentoCouro so possui itens tipo subproduto
	 * @return Boolean		
	 */
	public Boolean possuiSomenteItensTipoSubProduto() {
		boolean somenteSubProduto = true;
		Iterator<ItemMovimentoCouro> iter = itensMovimentosCouros.iterator();
		// The loop stops at the first item that breaks the rule.
		while (iter.hasNext() && somenteSubProduto) {
			ItemMovimentoCouro itemMovimentoCouro = iter.next();
			// Only entry items ("E") that are neither subproduct ("S") nor regularization ("R")
			// clear the flag; exit items never do. An empty list returns true.
			if (!"S".equals(itemMovimentoCouro.getDmTipoMovimentoOp()) && "E".equals(itemMovimentoCouro.getDmMovimento()) && !"R".equals(itemMovimentoCouro.getDmTipoMovimentoOp())) {
				somenteSubProduto = false; // nao seta regularizacao
			}
		}
		return new Boolean(somenteSubProduto);		
	}
	/**
	 * metodo que ordena os itens por dmTipoMovimentoOp.
	 *
	 */
	public void ordenaItensByDmTipoMovimentoOp() {
		 // The list is sorted in place and must be mutable. Every item needs a non-null
		 // dmTipoMovimentoOp, or compareTo throws.
		 Collections.sort(getItensMovimentosCouros(),new Comparator<ItemMovimentoCouro>(){
			 public int compare (ItemMovimentoCouro itemMovimentoCouro1, ItemMovimentoCouro itemMovimentoCouro2) {
	            	return itemMovimentoCouro1.getDmTipoMovimentoOp().compareTo(itemMovimentoCouro2.getDmTipoMovimentoOp());
	    }});		
	}
	
	/**
	 * Metodo que verifica se foi originario da liberacao da materia prima e se e de saida
	 * @return Boolean
	 */
	public Boolean isMovimentoSaidaLiberacaoMateriaPrimaOp() {
		// Only a movement that comes from order opening ("A") and is an exit ("S") counts as a raw
		// material release.
		return this.isAberturaOp() && this.isMovimentoSaida();
	}
	
	
	/**
	 * Metodo que indica se e um movimento originado da abertura da OP
	 * @return Boolean
	 */
	public Boolean isAberturaOp() {
		return "A".equals(this.getDmOrigemMovimento());
	}
	
	/**
	 * Metodo que indica se e um movimento de estorno
	 * @return Boolean
	 */
	public Boolean isMovimentoEstorno() {
		// Status "E" marks a reversal, which uses a different field from entry "E" in dmMovimento
		// and closing "E" in dmOrigemMovimento.
		return "E".equals(this.dmSituacao);
	}

	/**
	 * Metodo que indica se e um movimento normal
	 * @return Boolean
	 */
	public Boolean isMovimentoNormal() {
		return "N".equals(this.dmSituacao);
	}
	
	/**
	 * Metodo que indica se e um movimento de entrada
	 * @return Boolean
	 */
	public Boolean isMovimentoEntrada() {
		return "E".equals(this.getDmMovimento());
	}
	
	/**
	 * Metodo que indica se e um movimento de saida
	 * @return Boolean
	 */	
	public Boolean isMovimentoSaida() {
		return "S".equals(this.getDmMovimento());
	}	
	
	/**
	 * Metodo que indica de e um movimento de classificacao ou de encerramento
	 * @return Boolean
	 */
	public Boolean isClassificacaoOrEncerramento() {
		// This is true for origin codes "C" or "E". It does not look at the entry/exit direction.
		return isMovimentoClassificacaoOp() || isMovimentoEncerramentoOp(); 
	}	
	
	/**
	 * Metodo que indica se e um movimento de classificacao
	 * @return Boolean
	 */	
	public Boolean isMovimentoClassificacaoOp() {
		return "C".equals(this.getDmOrigemMovimento());
	}	
    
	/**
	 * Metodo que indica se e um movimento de subproduto
	 * @return Boolean
	 */	
	public Boolean isMovimentoSubProduto() {
		return "S".equals(this.getDmOrigemMovimento());
	}	
	
	
	/**
	 * Metodo que indica se e um movimento de encerramento
	 * @return Boolean
	 */	
	public Boolean isMovimentoEncerramentoOp() {
		return "E".equals(this.getDmOrigemMovimento());
	}
	
	/**
	 * Metodo que indica se e um movimento de desclassificação
	 * @return Boolean
	 */	
	public Boolean isMovimentoDesclassificacaoOp() {
		return "D".equals(this.getDmOrigemMovimento());
	}
	
	
	/**
	 * Metodo que adiciona um item em itemMovimentoCouros
	 * @param ItemMovimentoCouro itemMovimentoCouro
	 */
	public void addItem(ItemMovimentoCouro itemMovimentoCouro){
		// The list is created on first use through the setter, so listeners get an event when it
		// appears.
		if (getItensMovimentosCouros() == null) {
			this.setItensMovimentosCouros(new ArrayList<ItemMovimentoCouro>());
		}
		getItensMovimentosCouros().add(itemMovimentoCouro);
	}	

	
	/**
	 * Metodo que adiciona itens em itemMovimentoCouros
	 * @param List<ItemMovimentoCouro> itens
	 */
	public void addItens(List<ItemMovimentoCouro> itens){
		for (ItemMovimentoCouro itemMovimentoCouro : itens) {
			// Each item is linked back to this movement before it is added, which keeps both sides
			// of the relation in step. A null list argument throws.
			itemMovimentoCouro.setMovimentoCouro(this);
			this.addItem(itemMovimentoCouro);
		}		
	}	
	
	/**
	 * Metodo que indica se e um movimento de ordem de producao
	 * @return boolean
	 */
    public boolean isMovimentoOrdemProducao() {
    	// This decides only by whether an order is attached, not by the origin code.
    	return this.getOrdemProducao() != null;
    }    

	/**
	 * Metodo que indica se e um movimento de lote de expediente
	 * @return boolean
	 */
    public boolean isMovimentoLoteExpediente() {
    	// Only loteExpediente counts here; loteExpedienteHaas is not checked.
    	return this.getLoteExpediente() != null;
    }
    
	/**
	 * @return retorna loteExpedienteHaas LoteExpediente
	 */
    public LoteExpediente getLoteExpedienteHaas() {
        return loteExpedienteHaas;
    }
    
    /**
     * @param LoteExpediente loteExpedienteHaas
     */
    public void setLoteExpedienteHaas(LoteExpediente loteExpedienteHaas) {
    	LoteExpediente oldValue = this.loteExpedienteHaas;
        this.loteExpedienteHaas = loteExpedienteHaas;
        changeSupport.firePropertyChange("loteExpedienteHaas", oldValue, loteExpedienteHaas);
    }

	/**
	 * @return Retorna o campo animalBaseTamanho boolean
	 */
	public boolean isAnimalBaseTamanho() {
		return animalBaseTamanho;
	}

	/**
	 * @param Seta o campo animalBaseTamanho.
	 */
	public void setAnimalBaseTamanho(boolean animalBaseTamanho) {
		Object oldValue = this.animalBaseTamanho;
		this.animalBaseTamanho = animalBaseTamanho;
		// The boolean is boxed on both sides so the change event compares equal values and skips
		// firing when nothing changed.
		changeSupport.firePropertyChange("animalBaseTamanho", oldValue, Boolean.valueOf(animalBaseTamanho));
	}
    
}
