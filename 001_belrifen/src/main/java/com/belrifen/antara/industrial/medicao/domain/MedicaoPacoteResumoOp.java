package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Classe que representa o BO MedicaoPacoteResumoOp.
 */
public class MedicaoPacoteResumoOp
	implements Serializable, CheckTableInterface
{

    /**
     * Construtor padrão para a classe MedicaoPacoteResumoOp.
     */
    public MedicaoPacoteResumoOp()
    {
    }

    /**
     * Attribute para controlar os observers para mudanças.
     */
    private PropertyChangeSupport changeSupport =  new PropertyChangeSupport(this);

    /**
     * Método para adicionar Observers aos setters da clase.
     * @param l Listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
    changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Método para remover Observers dos setters da clase.
     * @param l Listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l){
    changeSupport.removePropertyChangeListener(l);
    }
	/**
	 * Selection flag required by CheckTableInterface. Its change fires an event so a bound table
	 * can react.
	 */
	private String dmSelecionada;

	@Override
	public String getDmSelecionada()
	{
		return this.dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada)
	{
        String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	private List<MedicaoPacote> medicoesPacotes;

	public List<MedicaoPacote> getMedicoesPacotes()
	{
		return this.medicoesPacotes;
	}

	/**
	 * Unlike dmSelecionada, this setter and the quantity, ordemProducao setters fire no property
	 * change.
	 */
	public void setMedicoesPacotes(List<MedicaoPacote> medicoesPacotes)
	{
		this.medicoesPacotes = medicoesPacotes;
	}


	/**
	 * Captura a qtdade do saldo da OP.
	 * 
	 */
	private Integer qtSaldoOp;

	/**
	 * Retorna a qtdade do saldo da OP.
	 * 
	 * @return Integer
	 */
	public Integer getQtSaldoOp()
	{
		return qtSaldoOp;
	}

	/**
	 * Atribui a qtdade do saldo da OP.
	 * 
	 * @param qtdade
	 */
	public void setQtSaldoOp(Integer qtdade)
	{
		qtSaldoOp = qtdade;
	}

	/**
	 * Captura a qtdade total medida.
	 * 
	 */
	private Integer qtMedida;

	/**
	 * Retorna a qtdade total medida.
	 * 
	 * @return Integer
	 */
	public Integer getQtMedida()
	{
		return qtMedida;
	}

	/**
	 * Atribui a qtdade total medida.
	 * 
	 * @param valor
	 */
	public void setQtMedida(Integer valor)
	{
		qtMedida = valor;
	}

	/**
	 * Recupera a quantidade total do saldo da OP.
	 * 
	 * @return Integer
	 */
	public Integer getQtSaldo()
	{
		// Computed on every call from qtSaldoOp and qtMedida; the qtSaldo field is never read
		// here. Both values must be set, or unboxing null throws NullPointerException. Example:
		// balance 100, measured 40 gives 60. It goes negative when more was measured than the
		// balance.
		return new Integer(qtSaldoOp.intValue() - qtMedida.intValue());
	}

	/**
	 * Atribui a quantidade do saldo da OP.
	 * 
	 * @param valor Integer
	 */
	public void setQtSaldo(Integer valor)
	{
		// Stores into qtSaldo, but getQtSaldo ignores that field and recalculates, so the value
		// passed here is not returned.
		qtSaldo = valor;
	}

	/** Quantidade do saldo da OP. */
	private Integer qtSaldo;

	/**
	 * Ordem de Produção
	 */
	private OrdemProducao ordemProducao;

	public OrdemProducao getOrdemProducao()
	{
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao op)
	{
		this.ordemProducao = op;
	}
    private String usuarioStamp;

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    /**
     * Fires usuarioStamp events. No equals or hashCode is defined, so instances compare by
     * reference.
     */
    public void setUsuarioStamp(String usuarioStamp)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
