/*
 * Records the closing of a production order against stock. It holds the order's stock balance
 * (qtSaldoOp), the quantity being closed (qtEncerramento), the stock operations and locations for
 * the exit and for the regularization, and the closing items with their volumes and package
 * measurements. Comparing qtEncerramento with qtSaldoOp decides whether the closing is partial or
 * total, which direction the regularization goes, how large it is and which location it uses.
 * Callers set both quantities and the regularization operation first, then call
 * atualizarParcialTotal, calcularQtRegularizacao and atualizarLocalizacaoEstoqueRegularizacao.
 * Most setters fire bean property-change events through one shared PropertyChangeSupport.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.TipoOrdemProducaoIntegrationInterface;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoquecouro.domain.EncerramentoMultiplasOps;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.Transient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Implements the volume-generator contract through deveGerarVolume and getVolumesDTO, and the
 * order-type integration contract through getTipoOrdemProducao and getNrDocumento.
 */
public class EncerramentoOP implements Serializable,GeradorDeVolume,TipoOrdemProducaoIntegrationInterface
{	
	/**
	 * hashCode is built from this id plus the class name, so changing the id of an instance
	 * already held in a hash-based collection moves it to another bucket.
	 */
	private Integer idEncerramentoOP;
	private Pessoa classificador;
	/**
	 * Can be null until addItemEncerramentoOP creates the list on first use.
	 */
	private List<ItemEncerramentoOP> itensEncerramentosOps;
	private Empresa empresa;
	private LocalDate dtEncerramento;
	/**
	 * The balance that the closing quantity is compared with. A null value counts as 0.0 in the
	 * regularization checks, but atualizarParcialTotal treats null as missing.
	 */
	private Double qtSaldoOp;	
	private Double qtAreaPele;
	/**
	 * Grows through addQtEncerramento with 3-decimal sums. It is read together with qtSaldoOp to
	 * decide whether the closing is partial or total and to size the regularization.
	 */
	private Double qtEncerramento;
	/**
	 * Holds the absolute difference between qtSaldoOp and qtEncerramento once
	 * calcularQtRegularizacao runs, so it is never negative from that path.
	 * resetDadosRegularizacao sets it to 0.0, not null.
	 */
	private Double qtRegularizacao;	
	private NormalCancelado dmSituacao;
	/**
	 * deveGerarVolume answers true only when this holds SIM; null and any other value give false.
	 */
	private SimNao gerarVolume;	
	/**
	 * The first source that getOrdemProducao consults.
	 */
	private OrdemProducaoBatch ordemProducaoBatch;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Needed before atualizarLocalizacaoEstoqueRegularizacao whenever the two quantities differ,
	 * because its origin or destination location is read from it.
	 */
	private OperacaoEstoque operacaoEstoqueRegularizacao;
	private LocalizacaoEstoque localizacaoEstoqueRegularizacao;
	/**
	 * Derived by atualizarParcialTotal and read by isEncerramentoTotal and
	 * deveGerarMovimentoRegularizacao.
	 */
	private ParcialTotal parcialTotal;
	private EncerramentoMultiplasOps encerramentoMultiplasOps;
	private String txNrSubContratoOP;
	private String txObservacaoEncerramentoOP;
	/**
	 * Nothing in this class computes it; it is only read and written through its accessor pair.
	 */
	private Double qtRegularizacaoGerSaldo;
		
	private Date dataStamp;
	private String usuarioStamp;
	
	
	//o registro da movimentação de estoque referente a saida da Op 
	private MovimentoEstoque movimentoSaidaOP;
	//o registro da movimentação de estoque referente a regularizacao Op
	private MovimentoEstoque movimentoRegularizacaoOP;
	
	/**
	 * Combined with dtEncerramento in getDtHrEncerramento; when it is null, the end of that day is
	 * used.
	 */
	private LocalTime hrEncerramentoOP;
	private LocalDate dtAjustada;
	
	private UsuarioProgramaDTO usuarioProgramaDTO;
	
	// Extension
	private EncerramentoOPExtension encerramentoOPExtension;
	
	/**
	 * Marked transient, so Java serialization drops it. Its setter fires no property-change event.
	 */
	private transient boolean calcularCustoRegularizacao;
	/**
	 * Fallback order used by getOrdemProducao when ordemProducaoBatch is null; transient, so it is
	 * not serialized.
	 */
	private transient OrdemProducao transientOrdemProducao;
	/**
	 * The balance captured before the closing; getQtClassificadaInicialOp subtracts the current
	 * qtSaldoOp from it.
	 */
	private transient Double qtSaldoInicialOp;
	
	
    /**
     * A listener registered for a single property name receives events only for that name. The
     * listener methods work only after the constructor has created changeSupport.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) 
    {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener l) 
    {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
        changeSupport.removePropertyChangeListener(l);
    }

	
	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * setting the same id twice notifies listeners once.
	 */
	public void setIdEncerramentoOP(Integer idEncerramentoOP) 
	{
        Object oldValue = this.idEncerramentoOP;
        this.idEncerramentoOP = idEncerramentoOP;
        changeSupport.firePropertyChange("idEncerramentoOP", oldValue, idEncerramentoOP);
    }

	public Integer getIdEncerramentoOP() 
	{
		return idEncerramentoOP;
	}
	
	public EncerramentoOPExtension getEncerramentoOPExtension() {
		return encerramentoOPExtension;
	}

	public void setEncerramentoOPExtension(
			EncerramentoOPExtension encerramentoOPExtension) {
        Object oldValue = this.encerramentoOPExtension;
        this.encerramentoOPExtension = encerramentoOPExtension;
        changeSupport.firePropertyChange("encerramentoOPExtension", oldValue, encerramentoOPExtension);

	}

	/**
	 * Every firing setter dereferences changeSupport, so an instance must be built through this
	 * constructor before any setter is called.
	 */
	public EncerramentoOP() 
	{
		this.changeSupport = new PropertyChangeSupport(this);
	}
	
	public void setClassificador(Pessoa classificador) 
	{
        Pessoa oldValue = this.classificador;
        this.classificador = classificador;
        changeSupport.firePropertyChange("classificador", oldValue, classificador);
    }

	public Pessoa getClassificador() 
	{
		return classificador;
	}
	
	/**
	 * The event reports a change only when the list reference changes; adding to the existing
	 * list, as addItemEncerramentoOP does after the first item, fires nothing.
	 */
	public void setItensEncerramentosOps(
			List<ItemEncerramentoOP> itensEncerramentosOps) {
        List<ItemEncerramentoOP> oldValue = this.itensEncerramentosOps;
        this.itensEncerramentosOps = itensEncerramentosOps;
        changeSupport.firePropertyChange("itensEncerramentosOps", oldValue, itensEncerramentosOps);
	}

	public List<ItemEncerramentoOP> getItensEncerramentosOps() {
		return itensEncerramentosOps;
	}
	
    public void setEmpresa(Empresa empresa) 
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


	public Empresa getEmpresa() 
	{
		return empresa;
	}

    public void setDtEncerramento(LocalDate dtEncerramento) 
    {
        LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }

	public LocalDate getDtEncerramento() 
	{
		return dtEncerramento;
	}
	
    public void setDataStamp(Date dataStamp) 
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

	public Date getDataStamp() 
	{
		return dataStamp;
	}
	
    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

	public String getUsuarioStamp() 
	{
		return usuarioStamp;
	}
	
	/**
	 * Shared by all firing setters and the listener methods; getChangeSupport hands out this same
	 * instance.
	 */
	private PropertyChangeSupport changeSupport ;
	  
    public PropertyChangeSupport getChangeSupport() 
    {
        return changeSupport;
    }
	
    /**
     * Setting the balance does not recompute parcialTotal or qtRegularizacao; callers must run
     * atualizarParcialTotal and calcularQtRegularizacao again afterwards.
     */
    public void setQtSaldoOp(Double qtSaldoOp) 
    {
        Double oldValue = this.qtSaldoOp;
        this.qtSaldoOp = qtSaldoOp;
        changeSupport.firePropertyChange("qtSaldoOp", oldValue, qtSaldoOp);
    }

	
	/**
	 * que existe em estoque, que simboliza o saldo pecas * area
	 */
	public Double getQtSaldoOp() 
	{
		return qtSaldoOp;		
	}
		
    public void setQtAreaPele(Double qtAreaPele) 
    {
        Double oldValue = this.qtAreaPele;
        this.qtAreaPele = qtAreaPele;
        changeSupport.firePropertyChange("qtAreaPele", oldValue, qtAreaPele);
    }

	public Double getQtAreaPele() 
	{
		return qtAreaPele;
	}
	
    public void setQtEncerramento(Double qtEncerramento) 
    {
        Double oldValue = this.qtEncerramento;
        this.qtEncerramento = qtEncerramento;
        changeSupport.firePropertyChange("qtEncerramento", oldValue, qtEncerramento);
    } 

	
	public Double getQtEncerramento() 
	{
		return qtEncerramento;
	}
	
	/**
	 * Sums with 3 decimal places, the scale used for the balance when comparing it with the
	 * closed quantity.
	 */
	public void addQtEncerramento(Double qtEncerramento) 
	{
		Double valor = DecimalUtil.somar(this.getQtEncerramento(), qtEncerramento, 3);
		// Goes through the setter so that listeners see the new running total.
		this.setQtEncerramento(valor);
	}
	
    public void setQtRegularizacao(Double qtRegularizacao) 
    {
        Double oldValue = this.qtRegularizacao;
        this.qtRegularizacao = qtRegularizacao;
        changeSupport.firePropertyChange("qtRegularizacao", oldValue, qtRegularizacao);
    }
    
    public Double getQtRegularizacaoGerSaldo() {
		return qtRegularizacaoGerSaldo;
	}

	public void setQtRegularizacaoGerSaldo(Double qtRegularizacaoGerSaldo) {
        Double oldValue = this.qtRegularizacaoGerSaldo;
        this.qtRegularizacaoGerSaldo = qtRegularizacaoGerSaldo;
        changeSupport.firePropertyChange("qtRegularizacaoGerSaldo", oldValue, qtRegularizacaoGerSaldo);
	}

	public Double getQtRegularizacao() 
	{
		return qtRegularizacao;
	}
	
    public void setDmSituacao(NormalCancelado dmSituacao) 
    {
        NormalCancelado oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

	public NormalCancelado getDmSituacao() 
	{
		return dmSituacao;
	}

    public void setGerarVolume(SimNao gerarVolume) 
    {
        SimNao oldValue = this.gerarVolume;
        this.gerarVolume = gerarVolume;
        changeSupport.firePropertyChange("gerarVolume", oldValue, gerarVolume);
    }
	
	public SimNao getGerarVolume() 
	{
		return gerarVolume;
	}
	
    public void setOrdemProducaoBatch(OrdemProducaoBatch ordemProducaoBatch) 
    {
        OrdemProducaoBatch oldValue = this.ordemProducaoBatch;
        this.ordemProducaoBatch = ordemProducaoBatch;
        changeSupport.firePropertyChange("ordemProducaoBatch", oldValue, ordemProducaoBatch);
    }

	public OrdemProducaoBatch getOrdemProducaoBatch() 
	{
		return ordemProducaoBatch;
	}
	
    public void setParcialTotal(ParcialTotal parcialTotal) 
    {
        ParcialTotal oldValue = this.parcialTotal;
        this.parcialTotal = parcialTotal;
        changeSupport.firePropertyChange("parcialTotal", oldValue, parcialTotal);
    }


	public ParcialTotal getParcialTotal() 
	{
		return parcialTotal;
	}
	
	/**
	 * Returns false while parcialTotal is null, which happens when either quantity is missing.
	 */
	public boolean isEncerramentoTotal() 
	{
		return ParcialTotal.TOTAL.equals(this.getParcialTotal());		
	}
	
	public void setEncerramentoMultiplasOps(EncerramentoMultiplasOps encerramentoMultiplasOps) {
        EncerramentoMultiplasOps oldValue = this.encerramentoMultiplasOps;
        this.encerramentoMultiplasOps = encerramentoMultiplasOps;
        changeSupport.firePropertyChange("encerramentoMultiplasOps", oldValue, encerramentoMultiplasOps);

	}

	public EncerramentoMultiplasOps getEncerramentoMultiplasOps() {
		return encerramentoMultiplasOps;
	}
	
	public MovimentoEstoque getMovimentoSaidaOP() {
		return movimentoSaidaOP;
	}

	/**
	 * Unlike most setters, this one and the regularization movement setter fire no property-change
	 * event.
	 */
	public void setMovimentoSaidaOP(MovimentoEstoque movimentoSaidaOP) {
		this.movimentoSaidaOP = movimentoSaidaOP;
	}

	public MovimentoEstoque getMovimentoRegularizacaoOP() {
		return movimentoRegularizacaoOP;
	}

	public void setMovimentoRegularizacaoOP(
			MovimentoEstoque movimentoRegularizacaoOP) {
		this.movimentoRegularizacaoOP = movimentoRegularizacaoOP;
	}

	/**
	 * Tells whether a regularization stock movement has been attached, judged only by the field
	 * being non-null.
	 */
	public boolean possuiMovimentoRegularizacaoOP() 
	{
		return this.getMovimentoRegularizacaoOP() != null;
	}
	
	
	/**
	 * Sets the back-reference before adding the item. There is no duplicate check, so passing the
	 * same item twice lists it twice.
	 */
	public void addItemEncerramentoOP(ItemEncerramentoOP item) {
		if(this.getItensEncerramentosOps() == null){
			this.setItensEncerramentosOps(new ArrayList<ItemEncerramentoOP>());
		}
		
		item.setEncerramentoOP(this);
		this.getItensEncerramentosOps().add(item);
	}

	
    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) 
    {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }


	public OperacaoEstoque getOperacaoEstoque() 
	{
		return operacaoEstoque;
	}
	
	public boolean possuiOperacaoEstoque() 
	{
		return this.operacaoEstoque != null;
	}


	public boolean possuiOperacaoEstoqueRegularizacao()
	{
		return (this.operacaoEstoqueRegularizacao != null);
	}
	

    public void setOperacaoEstoqueRegularizacao(OperacaoEstoque operacaoEstoqueRegularizacao) 
    {
        OperacaoEstoque oldValue = this.operacaoEstoqueRegularizacao;
        this.operacaoEstoqueRegularizacao = operacaoEstoqueRegularizacao;
        changeSupport.firePropertyChange("operacaoEstoqueRegularizacao", oldValue, operacaoEstoqueRegularizacao);
    }


	public OperacaoEstoque getOperacaoEstoqueRegularizacao() 
	{
		return operacaoEstoqueRegularizacao;
	}


    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) 
    {
        LocalizacaoEstoque oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }


	public LocalizacaoEstoque getLocalizacaoEstoque() 
	{
		return localizacaoEstoque;
	}

	
    public void setLocalizacaoEstoqueRegularizacao(LocalizacaoEstoque localizacaoEstoqueRegularizacao) 
    {
        LocalizacaoEstoque oldValue = this.localizacaoEstoqueRegularizacao;
        this.localizacaoEstoqueRegularizacao = localizacaoEstoqueRegularizacao;
        changeSupport.firePropertyChange("localizacaoEstoqueRegularizacao", oldValue, localizacaoEstoqueRegularizacao);
    }

	public LocalizacaoEstoque getLocalizacaoEstoqueRegularizacao() 
	{
		return localizacaoEstoqueRegularizacao;
	}
	
	@Transient
	public OrdemProducao getOrdemProducao()
	{
		// An attached batch always wins, even when its own order is null. In that case this
		// returns null and does not fall back to transientOrdemProducao.
		if (ordemProducaoBatch != null) {
			return ordemProducaoBatch.getOrdemProducao();
		}
		if (transientOrdemProducao != null) {
			return transientOrdemProducao;
		}

		return null;
	}

	public OrdemProducao getTransientOrdemProducao() {
		return transientOrdemProducao;
	}

	public void setTransientOrdemProducao(
			OrdemProducao transientOrdemProducao) {
        OrdemProducao oldValue = this.transientOrdemProducao;
        this.transientOrdemProducao = transientOrdemProducao;
        changeSupport.firePropertyChange("transientOrdemProducao", oldValue, transientOrdemProducao);
	}
	
	public Double getQtSaldoInicialOp() {
		return qtSaldoInicialOp;
	}

	public void setQtSaldoInicialOp(Double qtSaldoInicialOp) {
        Double oldValue = this.qtSaldoInicialOp;
        this.qtSaldoInicialOp = qtSaldoInicialOp;
        changeSupport.firePropertyChange("qtSaldoInicialOp", oldValue, qtSaldoInicialOp);
	}
	
	
	/**
	 * qtde classificada ao salvar o encerramento,
	 * essa quantidade é calculada pela qtdeSaldoInicial tirando a qtde saldo
	 */
	public Double getQtClassificadaInicialOp() {
		// Example: initial balance 100 and current balance 60 give 40 classified. If either value
		// is null, the result is 0.0.
		if(this.getQtSaldoInicialOp() != null && this.getQtSaldoOp() != null)
			return DecimalUtil.subtrair(this.getQtSaldoInicialOp(), this.getQtSaldoOp(), 2);
		return 0.0;
	}
	
	
	
	public Double getQtSaldoFinalOp() {
		
		// Any positive regularization makes the final balance 0.0. Example: balance 50 and closing
		// 30 yield a regularization of 20 after calcularQtRegularizacao, so this returns 0.0; with
		// regularization 0 it returns 50 minus 30, which is 20, at scale 2.
		Double qtRegularizacao = this.getQtRegularizacao() != null ? this.getQtRegularizacao(): 0;
		if (qtRegularizacao > 0) {
			return 0.0;
		}
		return DecimalUtil.subtrair(this.getQtSaldoOp(),this.getQtEncerramento(), 2);
	}

	public String getTxNrSubContratoOP() {
		return txNrSubContratoOP;
	}

	public void setTxNrSubContratoOP(String txNrSubContratoOP) {
        String oldValue = this.txNrSubContratoOP;
        this.txNrSubContratoOP = txNrSubContratoOP;
        changeSupport.firePropertyChange("txNrSubContratoOP", oldValue, txNrSubContratoOP);
	}

	public boolean possuiOrdemProducaoBatch() {
		return (this.getOrdemProducaoBatch() != null);
	}
	
	/**
	 * The comparison uses the unrounded values, and null counts as 0.0. Example: balance 10 and
	 * closing 8 give true here and false in the entrada check below.
	 */
	public boolean deveGerarMovimentoRegularizacaoSaida() {
		Double qtEncerramento = this.getQtEncerramento() != null ? this.getQtEncerramento(): 0.0;
		Double qtSaldoOp = this.getQtSaldoOp() != null ? this.getQtSaldoOp(): 0.0;
		
		return qtEncerramento < qtSaldoOp;
	}
	
	/**
	 * True when more is closed than the balance, for example a closing of 12 against a balance of
	 * 10.
	 */
	public boolean deveGerarMovimentoRegularizacaoEntrada() {
		Double qtEncerramento = this.getQtEncerramento() != null ? this.getQtEncerramento(): 0.0;
		Double qtSaldoOp = this.getQtSaldoOp() != null ? this.getQtSaldoOp(): 0.0;
		
		return qtEncerramento > qtSaldoOp;
	}
	
	public boolean deveGerarMovimentoRegularizacao() {
		// Only the balance is rounded, to 3 decimals, before the exact comparison, and the answer
		// is false unless the closing is total. Example: balance 10.0004 rounds to 10.0, so a
		// total closing of 10.0 needs no regularization here.
		double qtEncerramento = this.getQtEncerramento() != null ? this.getQtEncerramento(): 0.0;
		double qtSaldoOp = this.getQtSaldoOp() != null ? DecimalUtil.arredondar(this.getQtSaldoOp(), 3): 0.0;
		
		return this.isEncerramentoTotal() && qtEncerramento != qtSaldoOp;
	}
		
	/**
	 * Sets the quantity to 0.0 rather than null, so getQtSaldoFinalOp falls through to the
	 * subtraction afterwards.
	 */
	public void resetDadosRegularizacao() {
		this.setQtRegularizacao(0.0);
		this.setOperacaoEstoqueRegularizacao(null);
		this.setLocalizacaoEstoqueRegularizacao(null);
	}
	
	/**
	 * When the two quantities are equal, neither branch runs and any earlier qtRegularizacao
	 * stays; call resetDadosRegularizacao first to clear it. Example: balance 50 with closing 30
	 * gives 20 for saida, and balance 30 with closing 50 gives 20 for entrada.
	 */
	public void calcularQtRegularizacao() {
		if (this.deveGerarMovimentoRegularizacaoSaida()) {
			this.setQtRegularizacao(this.calcularQtRegularizacaoSaida());
		} else if (this.deveGerarMovimentoRegularizacaoEntrada()) {
			this.setQtRegularizacao(this.calcularQtRegularizacaoEntrada());
		}
	}
	
	/**
	 * Plain double subtraction with no scale applied, unlike addQtEncerramento.
	 */
	private double calcularQtRegularizacaoEntrada() {
		double qtEncerramento = this.getQtEncerramento() != null ? this.getQtEncerramento(): 0.0;
		double qtSaldoOp = this.getQtSaldoOp() != null ? this.getQtSaldoOp(): 0.0;		
		return qtEncerramento - qtSaldoOp;
	}

	private double calcularQtRegularizacaoSaida() {
		double qtEncerramento = this.getQtEncerramento() != null ? this.getQtEncerramento(): 0.0;
		double qtSaldoOp = this.getQtSaldoOp() != null ? this.getQtSaldoOp(): 0.0;		
		return qtSaldoOp - qtEncerramento;
	}
	
	/**
	 * Example: balance 50 with closing 50 or more gives TOTAL, and a closing of 49.9 gives
	 * PARCIAL. The null check prevents unboxing a null Double.
	 */
	public void atualizarParcialTotal() {
		if (this.qtSaldoEQtEncerramentoEstaoInformados()) {
			this.setParcialTotal(this.getQtEncerramento() >= this.getQtSaldoOp() ? ParcialTotal.TOTAL : ParcialTotal.PARCIAL);
		} else {
			this.setParcialTotal(null);
		}		
	}

	private boolean qtSaldoEQtEncerramentoEstaoInformados() {
		return this.getQtEncerramento() != null && this.getQtSaldoOp() != null;
	}

	/**
	 * Entrada takes the destination of the regularization operation and saida takes its origin.
	 * When the quantities are equal, the location is set to null.
	 */
	public void atualizarLocalizacaoEstoqueRegularizacao()
	{
		LocalizacaoEstoque localizacaoEstoqueRegularizacao = null;
		if (this.deveGerarMovimentoRegularizacaoEntrada()) {			
			localizacaoEstoqueRegularizacao = this.getOperacaoEstoqueRegularizacao().getLocalizacaoDestino();
			
		} else if (this.deveGerarMovimentoRegularizacaoSaida()) {			
			localizacaoEstoqueRegularizacao = this.getOperacaoEstoqueRegularizacao().getLocalizacaoOrigem();
		}
		
		this.setLocalizacaoEstoqueRegularizacao(localizacaoEstoqueRegularizacao);		
	}
	
	
	
	/**
	 * Instances without an id still hash, because the class name is part of the input.
	 */
	public int hashCode() {
	 	return BeanUtils.calculateHashcode(this.getClass().getName(),getIdEncerramentoOP());
	}
	

	/**
	 * Lists the id, dates, quantities, situation and stamps. Relations and items are left out, so
	 * printing never walks into the item list.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EncerramentoOP:");
		buffer.append(" idEncerramentoOP: ");
		buffer.append(idEncerramentoOP);
		buffer.append(" dtEncerramento: ");
		buffer.append(dtEncerramento);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" qtSaldoOp: ");
		buffer.append(qtSaldoOp);		
		buffer.append(" qtAreaPele: ");
		buffer.append(qtAreaPele);
		buffer.append(" qtEncerramento: ");
		buffer.append(qtEncerramento);
		buffer.append(" qtRegularizacao: ");
		buffer.append(qtRegularizacao);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);		
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);		
		buffer.append("]");
		return buffer.toString();
	}

	public void atualizarLocalizacaoEstoque() {
		// Requires operacaoEstoque and its origin location to be non-null. The location is copied
		// only when the origin is analitica; otherwise the previous value is kept.
		LocalizacaoEstoque localizacaoEstoque = this.getOperacaoEstoque().getLocalizacaoOrigem();
		if (localizacaoEstoque.isAnalitica()) {
			this.setLocalizacaoEstoque(localizacaoEstoque);			
		}
	}

	@Override
	public boolean deveGerarVolume() {
		return SimNao.SIM == this.getGerarVolume();
	}
	
	public List<MedicaoPacote> getMedicoesPacotesVinculados(){
		// Flattens the package measurements of every item in item order. Items with no batches are
		// skipped and repeated measurements are kept.
		List<MedicaoPacote> medicoesPacotes = new ArrayList<MedicaoPacote>();
		for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramentosOps) {
			if(CollectionsUtil.isNotEmpty(itemEncerramentoOP.getMedicoesPacotesBatches())){
				for (MedicaoPacoteBatch medicaoPacote : itemEncerramentoOP.getMedicoesPacotesBatches()) {
					medicoesPacotes.add(medicaoPacote.getMedicaoPacote());
				}
			}
		}
		return medicoesPacotes;
	}


	public boolean possuiItemEncerramentoOp(){
		// True only for a non-null list that holds at least one item.
		return CollectionsUtil.isNotEmpty(this.getItensEncerramentosOps());
	}
	
	public void setTxObservacaoEncerramentoOP(String txObservacaoEncerramentoOP) {
        String oldValue = this.txObservacaoEncerramentoOP;
        this.txObservacaoEncerramentoOP = txObservacaoEncerramentoOP;
        changeSupport.firePropertyChange("txObservacaoEncerramentoOP", oldValue, txObservacaoEncerramentoOP);
	}

	public String getTxObservacaoEncerramentoOP() {
		return txObservacaoEncerramentoOP;
	}
	
	public void setHrEncerramentoOP(LocalTime dtHoraEncerramentoOP) {
        Object oldValue = this.hrEncerramentoOP;
        this.hrEncerramentoOP = dtHoraEncerramentoOP;
        changeSupport.firePropertyChange("hrEncerramentoOP", oldValue, dtHoraEncerramentoOP);
	}
	
	public LocalTime getHrEncerramentoOP() {
		return hrEncerramentoOP;
	}
	
	public void setDtAjustada(LocalDate dtAjustada) {
        LocalDate oldValue = this.dtAjustada;
        this.dtAjustada = dtAjustada;
        changeSupport.firePropertyChange("dtAjustada", oldValue, dtAjustada);
	}
	
	public LocalDate getDtAjustada() {
		return dtAjustada;
	}
	
	public String getQuantidadesGerenciaisFromItensEncerramentosAsString(){
		// Entries are appended back to back with no separator between them, each as unit code, " -
		// " and the managerial quantity.
		StringBuilder result = new StringBuilder();
		List<QuantidadeUnidadePrincipalGerencial> quantidades = this.getQuantidadesTotaisFromItensEncerramentos();
		for (QuantidadeUnidadePrincipalGerencial quantidade : quantidades) {
			result.append(quantidade.getCdUnidadeMedidaGerencial()).append(" - ").append(quantidade.getQuantidadeGerencial());
		}
		return result.toString();
	}
	
	public List<QuantidadeUnidadePrincipalGerencial> getQuantidadesTotaisFromItensEncerramentos(){
		// Groups the items by whatever QuantidadeUnidadePrincipalGerencial.equals matches, which
		// is built from the principal and managerial unit codes, and merges matches through
		// somarQuantidades. Items without a product are skipped. The lookup is linear, so the cost
		// grows with items times groups.
		List<QuantidadeUnidadePrincipalGerencial> result = new ArrayList<QuantidadeUnidadePrincipalGerencial>();
		
		if (this.possuiItemEncerramentoOp()) {
			QuantidadeUnidadePrincipalGerencial quantidade = null;
			for (ItemEncerramentoOP itemEncerramentoOP : this.getItensEncerramentosOps()) {
				Produto produto = itemEncerramentoOP.getProduto();
				if (produto != null) {
					quantidade = new QuantidadeUnidadePrincipalGerencial(produto.getUnidadeMedida().getCdUnidadeMedida(), produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
					quantidade.setQuantidadePrincipal(itemEncerramentoOP.getQuantidade());
					quantidade.setQuantidadeGerencial(itemEncerramentoOP.getQuantidadeGerencial());
					
					int index = result.indexOf(quantidade);					
					if (index >= 0) {
						result.get(index).somarQuantidades(quantidade);
					} else {					
						result.add(quantidade);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Items without a product never match, because equals is called on the searched product.
	 */
	public boolean possuiItemEncerramentoOPComProduto(Produto produto){
		// A null product returns false before any item is examined.
		if(produto != null && this.possuiItemEncerramentoOp()){
			for (ItemEncerramentoOP itemEncerramentoOP : this.getItensEncerramentosOps()) {
				if(produto.equals(itemEncerramentoOP.getProduto())){
					return true;
				}
			}
		}else{
			return false;
		}
		return false;
	}
	
	public boolean possuiItemEncerramentoOPComTxPallet(String txPallet){
		// Each item's volume text is matched exactly, case included, against txPallet.
		for(ItemEncerramentoOP itemEncerramentoOP : this.getItensEncerramentosOps()){
			if(itemEncerramentoOP.getVolumeDTO().getPrefixoAndNrVolumeAsString().equals(txPallet)){
				return true;
			}
		}
		return false;
	}

	@Override
	public Set<VolumeDTO> getVolumesDTO() {
		// The set keeps one entry per distinct VolumeDTO according to its equals and hashCode, so
		// items sharing a volume collapse into one entry.
		Set<VolumeDTO> volumes = new HashSet<VolumeDTO>();
		if (this.possuiItemEncerramentoOp()) {
			for (ItemEncerramentoOP itemEncerramentoOP : this.getItensEncerramentosOps()) {
				volumes.add(itemEncerramentoOP.getVolumeDTO());
			}
		}
		return volumes;
	}

	public LocalDateTime getDtHrEncerramento() {
		// Without a date there is no timestamp. Example: date 10 with no hour gives 23:59:59 on
		// date 10.
		if (this.getDtEncerramento() == null) {
			return null;
		}
		
		LocalTime hora = this.getHrEncerramentoOP() != null ? this.getHrEncerramentoOP() : new LocalTime(23, 59, 59); 
		return this.getDtEncerramento().toLocalDateTime(hora);
	}

	public boolean isCalcularCustoRegularizacao() {
		return calcularCustoRegularizacao;
	}

	/**
	 * Plain flag with no event, read through isCalcularCustoRegularizacao.
	 */
	public void setCalcularCustoRegularizacao(boolean calcularCustoRegularizacao) {
		this.calcularCustoRegularizacao = calcularCustoRegularizacao;
	}

	public UsuarioProgramaDTO getUsuarioProgramaDTO() {
		return usuarioProgramaDTO;
	}

	public void setUsuarioProgramaDTO(UsuarioProgramaDTO usuarioProgramaDTO) {
        UsuarioProgramaDTO oldValue = this.usuarioProgramaDTO;
        this.usuarioProgramaDTO = usuarioProgramaDTO;
        changeSupport.firePropertyChange("usuarioProgramaDTO", oldValue, usuarioProgramaDTO);
	}

	@Override
	public TipoOrdemProducao getTipoOrdemProducao() {
		return this.getOrdemProducao().getTipoOrdemProducao();
	}

	@Override
	public Number getNrDocumento() {
		// Returns the batch id reached through the order's aberturaOP, not the id of this object's
		// own ordemProducaoBatch.
		return this.getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getIdBatch();
	}
}
