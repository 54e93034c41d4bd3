/*
 * Holds one disqualification record for a production-order batch: two quantities, the stock
 * operations and locations used to post it, its item list and audit stamps. Most setters fire
 * PropertyChangeSupport events so bound listeners see each change. The regularization methods
 * compare qtDesclassificado with qtSaldoOP, treating null as zero. calcularQtRegularizacao stores
 * their positive difference, atualizarParcialTotal picks TOTAL or PARCIAL, and
 * atualizarLocalizacaoEstoqueRegularizacao takes the destination or origin of
 * operacaoEstoqueRegularizacao by the sign of that difference. That last method needs the
 * regularization operation set first whenever the two quantities differ.
 */
package com.belrifen.antara.materiais.estoque.desclassificacao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.util.TipoOrdemProducaoIntegrationInterface;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Meets TipoOrdemProducaoIntegrationInterface through getTipoOrdemProducao and getNrDocumento,
 * both of which read through ordemProducaoBatch and so need it set.
 */
public class DesclassificacaoOP implements Serializable, TipoOrdemProducaoIntegrationInterface{

	private Integer idDesclassificacaoOP;
	private LocalDate dtDesclassificacao;
	private String nrMovimento;
	/**
	 * The order balance that qtDesclassificado is measured against; a null here counts as 0 in the
	 * regularization checks, but atualizarParcialTotal then sets parcialTotal to null instead.
	 */
	private Double qtSaldoOP;
	private Double qtAreaPele;
	private Double qtDesclassificado;
	private OrdemProducaoBatch ordemProducaoBatch;
	private Empresa empresa;
	private Pessoa funcionario;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private FaseDesclassificacao faseDesclassificacao;
	private MovimentoEstoque movimentoEstoque;
	private List<ItemDesclassificacaoOP> itensDesclassificacoesOP;
	private NormalCancelado dmSituacao;
	private OpOperacional opOperacional;
	private String usuarioStamp;
	private Date dataStamp;
	private SimNao gerarVolume;
	private Boolean agruparItensVolumeUnico;
 	/**
 	 * Holds the positive gap between qtSaldoOP and qtDesclassificado once calcularQtRegularizacao
 	 * runs; resetDadosRegularizacao puts it back to 0.0 rather than null.
 	 */
 	private Double qtRegularizacao;
	private ParcialTotal parcialTotal;
	private OperacaoEstoque operacaoEstoqueRegularizacao;
	private LocalizacaoEstoque localizacaoEstoqueRegularizacao;
	private MovimentoEstoque movimentoRegularizacaoOP;
	private VolumeDTO volumeDTO;
	/**
	 * A primitive flag that defaults to false; its setter fires no property change, unlike the
	 * other setters.
	 */
	private boolean calcularCustoRegularizacao;
 
	/**
	 * Listeners registered here receive this object as event source; firePropertyChange sends
	 * nothing when old and new values are equal and non-null, so setting the same value twice
	 * notifies once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String propertyName,PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(propertyName,listener);
	}
	
	public void removePropertyChangeListener(String propertyName,PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(propertyName,l);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}	
	
	public DesclassificacaoOP() {
	}

	public LocalDate getDtDesclassificacao() {
		return this.dtDesclassificacao;
	}

	public void setDtDesclassificacao(LocalDate dtDesclassificacao) {
		LocalDate oldValue = this.dtDesclassificacao;
		this.dtDesclassificacao = dtDesclassificacao;
		this.changeSupport.firePropertyChange("dtDesclassificacao", oldValue, dtDesclassificacao);
	}

	public String getNrMovimento() {
		return this.nrMovimento;
	}

	public void setNrMovimento(String nrMovimento) {
		String oldValue = this.nrMovimento;
		this.nrMovimento = nrMovimento;
		this.changeSupport.firePropertyChange("nrMovimento", oldValue, nrMovimento);
	}

	public Double getQtSaldoOP() {
		return this.qtSaldoOP;
	}

	public void setQtSaldoOP(Double qtSaldoOP) {
		Double oldValue = this.qtSaldoOP;
		this.qtSaldoOP = qtSaldoOP;
		this.changeSupport.firePropertyChange("qtSaldoOP", oldValue, qtSaldoOP);
	}

	public Double getQtAreaPele() {
		return this.qtAreaPele;
	}

	public void setQtAreaPele(Double qtAreaPele) {
		Double oldValue = this.qtAreaPele;
		this.qtAreaPele = qtAreaPele;
		this.changeSupport.firePropertyChange("qtAreaPele", oldValue, qtAreaPele);
	}

	public Double getQtDesclassificado() {
		return this.qtDesclassificado;
	}

	public void setQtDesclassificado(Double qtDesclassificado) {
		Double oldValue = this.qtDesclassificado;
		this.qtDesclassificado = qtDesclassificado;
		this.changeSupport.firePropertyChange("qtDesclassificado", oldValue, qtDesclassificado);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getFuncionario() {
		return this.funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {
		Pessoa oldValue = this.funcionario;
		this.funcionario = funcionario;
		this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return this.operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public FaseDesclassificacao getFaseDesclassificacao() {
		return this.faseDesclassificacao;
	}

	public void setFaseDesclassificacao(FaseDesclassificacao faseDesclassificacao) {
		FaseDesclassificacao oldValue = this.faseDesclassificacao;
		this.faseDesclassificacao = faseDesclassificacao;
		this.changeSupport.firePropertyChange("faseDesclassificacao", oldValue, faseDesclassificacao);
	}

	public MovimentoEstoque getMovimentoEstoque() {
		return this.movimentoEstoque;
	}

	public void setMovimentoEstoque(MovimentoEstoque movimentoEstoque) {
		MovimentoEstoque oldValue = this.movimentoEstoque;
		this.movimentoEstoque = movimentoEstoque;
		this.changeSupport.firePropertyChange("movimentoEstoque", oldValue, movimentoEstoque);
	}

	/**
	 * Creates an empty list on first access so callers can iterate or add without a null check;
	 * this replacement fires no property change event.
	 */
	public List<ItemDesclassificacaoOP> getItensDesclassificacoesOP() {
		if (itensDesclassificacoesOP == null) {
			itensDesclassificacoesOP = new ArrayList<ItemDesclassificacaoOP>();
		}
		return itensDesclassificacoesOP;
	}

	/**
	 * Stores the caller's list reference as given and does not set each item's back-reference,
	 * unlike addItem.
	 */
	public void setItensDesclassificacoesOP(List<ItemDesclassificacaoOP> itensDesclassificacoesOP) {
		List<ItemDesclassificacaoOP> oldValue = this.itensDesclassificacoesOP;
		this.itensDesclassificacoesOP = itensDesclassificacoesOP;
		this.changeSupport.firePropertyChange("itensDesclassificacoesOP", oldValue, itensDesclassificacoesOP);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
 
	public void setDmSituacao(NormalCancelado dmSituacao) {
		NormalCancelado oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		this.changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public NormalCancelado getDmSituacao() {
		return this.dmSituacao;
	}

	public OpOperacional getOpOperacional(){
		return this.opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		// Java evaluates arguments left to right, so the old value is read before the assignment
		// in the third argument stores and returns the new one.
		this.changeSupport.firePropertyChange("opOperacional", this.opOperacional, this.opOperacional=opOperacional);
	}
		
	public void setIdDesclassificacaoOP(Integer idDesclassificacaoOP) {
		Integer oldValue = this.idDesclassificacaoOP;
		this.idDesclassificacaoOP = idDesclassificacaoOP;
		this.changeSupport.firePropertyChange("idDesclassificacaoOP", oldValue, idDesclassificacaoOP);
	}

	public Integer getIdDesclassificacaoOP() {
		return idDesclassificacaoOP;
	}

	/**
	 * Appends the item and points it back at this record so both sides stay linked; fires no
	 * property change. A null item is added to the list before the back-reference call throws.
	 */
	public void addItem(ItemDesclassificacaoOP itemDesclassificaoOP) {
		if (this.itensDesclassificacoesOP ==  null) {
			itensDesclassificacoesOP = new ArrayList<ItemDesclassificacaoOP>();
		}
		this.itensDesclassificacoesOP.add(itemDesclassificaoOP);
		itemDesclassificaoOP.setDesclassificacaoOP(this);
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
		
	public void setOrdemProducaoBatch(OrdemProducaoBatch ordemProducaoBatch) {
		OrdemProducaoBatch oldValue = this.ordemProducaoBatch;
		this.ordemProducaoBatch = ordemProducaoBatch;
		this.changeSupport.firePropertyChange("ordemProducaoBatch", oldValue, ordemProducaoBatch);
	}

	public OrdemProducaoBatch getOrdemProducaoBatch() {
		return ordemProducaoBatch;
	}
	
	/**
	 * Throws NullPointerException when no batch is set; possuiBatch lets callers check first.
	 */
	public OrdemProducao getOrdemProducao(){
		return ordemProducaoBatch.getOrdemProducao();
	}
	
	/**
	 * Identity rests only on idDesclassificacaoOP: two distinct instances with a null id are
	 * unequal even if every other field matches.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof DesclassificacaoOP)) {
			return false;
		}

		DesclassificacaoOP castedObj = (DesclassificacaoOP) obj;

		if (getIdDesclassificacaoOP() != null && castedObj.getIdDesclassificacaoOP() != null) {
			return getIdDesclassificacaoOP().equals(castedObj.getIdDesclassificacaoOP());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id alone, keeping it consistent with equals, which
		// also compares only the id.
		return BeanUtils.calculateHashcode(getClass().getName(), idDesclassificacaoOP);
	}

	/**
	 * Lists the scalar fields only; related entities and the item list are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[DesclassificacaoOP: "); 
		buffer.append(" idDesclassificacaoOP: ").append(idDesclassificacaoOP);
		buffer.append(" dtDesclassificacao: ").append(dtDesclassificacao);
		buffer.append(" nrMovimento: ").append(nrMovimento);
		buffer.append(" qtSaldoOP: ").append(qtSaldoOP);
		buffer.append(" qtAreaPele: ").append(qtAreaPele);
		buffer.append(" qtDesclassificado: ").append(qtDesclassificado);
		buffer.append(" dmSituacao: ").append(dmSituacao);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" dataStamp: ").append(dataStamp);
		return buffer.toString();	
	}
	
	/**
	 * Adds the quantity of each item, starting from 0.0; with no items the result is 0.0, and
	 * items of 2.5 and 1.5 give 4.0.
	 */
	public Double calcularSomaQtItensDesclassificados(){
		Double somaQtItens = 0.0;
		for (ItemDesclassificacaoOP itemDesclassificacaoOP : getItensDesclassificacoesOP()) {
			somaQtItens = somaQtItens + itemDesclassificacaoOP.getQuantidade();
		}
		return somaQtItens;
	}
	
	/**
	 * Reads the unit from the first item's batch product, so it takes every item to share that
	 * unit; with an empty list get(0) throws.
	 */
	public UnidadeMedida obterUnidadeItensDesclassificados(){
		return getItensDesclassificacoesOP().get(0).getBatch().getProduto().getUnidadeMedida();
	}
	
	public boolean possuiBatch(){
		return getOrdemProducaoBatch() != null;
	}

	public void setGerarVolume(SimNao gerarVolume) {
		SimNao oldValue = this.gerarVolume;
		this.gerarVolume = gerarVolume;
		this.changeSupport.firePropertyChange("gerarVolume", oldValue, gerarVolume);
	}

	public SimNao getGerarVolume() {
		return gerarVolume;
	}
	
	/**
	 * A null gerarVolume counts as no; only SimNao.SIM gives true.
	 */
	public boolean deveGerarVolumes(){
		return getGerarVolume() == null ? false : SimNao.SIM.equals(getGerarVolume());
	}
	
	@Override
	public TipoOrdemProducao getTipoOrdemProducao() {
		return getOrdemProducao().getTipoOrdemProducao();
	}
	
	@Override
	public Number getNrDocumento() {
		// Reaches the batch id through the order's opening record, not through this record's own
		// ordemProducaoBatch field.
		return getOrdemProducao().getAberturaOP().getOrdemProducaoBatch().getIdBatch();
	}

	public Boolean getAgruparItensVolumeUnico() {
		return agruparItensVolumeUnico;
	}

	public void setAgruparItensVolumeUnico(Boolean agruparItensVolumeUnico) {
		Boolean oldValue = this.agruparItensVolumeUnico;	
		this.agruparItensVolumeUnico = agruparItensVolumeUnico;
		this.changeSupport.firePropertyChange("agruparItensVolumeUnico", oldValue, agruparItensVolumeUnico);
	}

	public Double getQtRegularizacao() {
		return qtRegularizacao;
	}

	public void setQtRegularizacao(Double qtRegularizacao) {
		Double oldValue = this.qtRegularizacao;
		this.qtRegularizacao = qtRegularizacao;
		this.changeSupport.firePropertyChange("qtRegularizacao", oldValue, qtRegularizacao);
	}

	public ParcialTotal getParcialTotal() {
		return parcialTotal;
	}

	public void setParcialTotal(ParcialTotal parcialTotal) {
		ParcialTotal oldValue = this.parcialTotal;
		this.parcialTotal = parcialTotal;
		this.changeSupport.firePropertyChange("parcialTotal", oldValue, parcialTotal);
	}
	
	/**
	 * A null parcialTotal counts as not total.
	 */
	public boolean isDesclassificacaoTotal() {
		return ParcialTotal.TOTAL == getParcialTotal();
	}

	public OperacaoEstoque getOperacaoEstoqueRegularizacao() {
		return operacaoEstoqueRegularizacao;
	}

	public void setOperacaoEstoqueRegularizacao(
			OperacaoEstoque operacaoEstoqueRegularizacao) {
		OperacaoEstoque oldValue = this.operacaoEstoqueRegularizacao;	
		this.operacaoEstoqueRegularizacao = operacaoEstoqueRegularizacao;
		this.changeSupport.firePropertyChange("operacaoEstoqueRegularizacao", oldValue, operacaoEstoqueRegularizacao);
	}
	
	public boolean possuiOperacaoEstoqueRegularizacao(){
		return operacaoEstoqueRegularizacao != null;
	}

	public LocalizacaoEstoque getLocalizacaoEstoqueRegularizacao() {
		return this.localizacaoEstoqueRegularizacao;
	}

	public void setLocalizacaoEstoqueRegularizacao(LocalizacaoEstoque localizacaoEstoqueRegularizacao) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoqueRegularizacao;
		this.localizacaoEstoqueRegularizacao = localizacaoEstoqueRegularizacao;
		this.changeSupport.firePropertyChange("localizacaoEstoqueRegularizacao",oldValue, localizacaoEstoqueRegularizacao);
	}

	public MovimentoEstoque getMovimentoRegularizacaoOP() {
		return movimentoRegularizacaoOP;
	}

	public void setMovimentoRegularizacaoOP(
			MovimentoEstoque movimentoRegularizacaoOP) {
		MovimentoEstoque oldValue = this.movimentoRegularizacaoOP;
		this.movimentoRegularizacaoOP = movimentoRegularizacaoOP;
		this.changeSupport.firePropertyChange("movimentoRegularizacaoOP", oldValue, movimentoRegularizacaoOP);
	}
	
	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		VolumeDTO oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		this.changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}
	
	public boolean isCalcularCustoRegularizacao() {
		return calcularCustoRegularizacao;
	}

	public void setCalcularCustoRegularizacao(boolean calcularCustoRegularizacao) {
		this.calcularCustoRegularizacao = calcularCustoRegularizacao;
	}
	
	/**
	 * True when less was disqualified than the balance, so stock must leave; for a balance of 10
	 * and a disqualification of 8 this holds and the gap is 2.
	 */
	public boolean deveGerarMovimentoRegularizacaoSaida() {
		Double qtEncerramento = getQtDesclassificado() != null ? getQtDesclassificado().doubleValue() : 0;
		Double qtSaldoOp = getQtSaldoOP() != null ? getQtSaldoOP().doubleValue() : 0;
		return qtEncerramento < qtSaldoOp;
	}

	/**
	 * True when more was disqualified than the balance, so stock must come in; neither this nor
	 * the check above holds when the two are equal.
	 */
	public boolean deveGerarMovimentoRegularizacaoEntrada() {
		Double qtEncerramento = getQtDesclassificado() != null ? getQtDesclassificado().doubleValue() : 0;
		Double qtSaldoOp = getQtSaldoOP() != null ? getQtSaldoOP().doubleValue() : 0;
		return qtEncerramento > qtSaldoOp;
	}

	/**
	 * Applies only to total disqualifications. Unlike the two checks above, it passes the balance
	 * through DecimalUtil.arredondar with scale 3 before the exact double comparison with the
	 * disqualified quantity.
	 */
	public boolean deveGerarMovimentoRegularizacao() {
		double qtEncerramento = getQtDesclassificado() != null ? getQtDesclassificado().doubleValue() : 0;
		double qtSaldoOp = getQtSaldoOP() != null ? DecimalUtil.arredondar(getQtSaldoOP(), 3).doubleValue() : 0;
		return isDesclassificacaoTotal() && qtEncerramento != qtSaldoOp;
	}
	
	/**
	 * Each setter here fires its own event, so listeners see three separate changes.
	 */
	public void resetDadosRegularizacao() {
		this.setQtRegularizacao(0.0);
		this.setOperacaoEstoqueRegularizacao(null);
		this.setLocalizacaoEstoqueRegularizacao(null);
	}

	/**
	 * Stores the gap as a positive number whichever way it runs: balance 10 and disqualified 12.5
	 * give 2.5 by the entry branch. When the two are equal neither branch runs and any earlier
	 * qtRegularizacao stays unchanged.
	 */
	public void calcularQtRegularizacao() {
		if (deveGerarMovimentoRegularizacaoSaida()) {
			setQtRegularizacao(calcularQtRegularizacaoSaida());
		} else if (deveGerarMovimentoRegularizacaoEntrada()) {
			setQtRegularizacao(calcularQtRegularizacaoEntrada());
		}
	}
	
	/**
	 * Disqualified minus balance; only called when that is positive.
	 */
	private double calcularQtRegularizacaoEntrada() {
		double qtEncerramento = getQtDesclassificado() != null ? getQtDesclassificado().doubleValue() : 0;
		double qtSaldoOp = getQtSaldoOP() != null ? getQtSaldoOP().doubleValue() : 0; 
		return qtEncerramento - qtSaldoOp;
	}
	
	/**
	 * Balance minus disqualified; only called when that is positive.
	 */
	private double calcularQtRegularizacaoSaida() {
		double qtEncerramento = getQtDesclassificado() != null ? getQtDesclassificado().doubleValue() : 0;
		double qtSaldoOp = getQtSaldoOP() != null ? getQtSaldoOP().doubleValue() : 0; 
		return qtSaldoOp - qtEncerramento;
	}
	
	/**
	 * Uses >=, so equal quantities count as TOTAL: a balance of 10 with 10 disqualified gives
	 * TOTAL, with 7 gives PARCIAL. If either quantity is null the setting is cleared to null.
	 */
	public void atualizarParcialTotal() {
		if (qtSaldoEQtEncerramentoEstaoInformados()) {
			// Compares the raw Double values with no rounding, unlike
			// deveGerarMovimentoRegularizacao.
			setParcialTotal(getQtDesclassificado() >= getQtSaldoOP() ? ParcialTotal.TOTAL : ParcialTotal.PARCIAL);
		} else {
			setParcialTotal(null);
		}
	}

	private boolean qtSaldoEQtEncerramentoEstaoInformados() {
		return getQtDesclassificado() != null && getQtSaldoOP() != null;
	}
	
	/**
	 * An entry posts into the operation's destination location and an exit draws from its origin;
	 * with equal quantities the location is cleared to null. When the quantities differ,
	 * operacaoEstoqueRegularizacao must already be set or the call throws NullPointerException.
	 */
	public void atualizarLocalizacaoEstoqueRegularizacao() {
		LocalizacaoEstoque localizacaoEstoqueRegularizacao = null;
		if (deveGerarMovimentoRegularizacaoEntrada()) {
			localizacaoEstoqueRegularizacao = getOperacaoEstoqueRegularizacao().getLocalizacaoDestino();
		} else if (deveGerarMovimentoRegularizacaoSaida()) {
			localizacaoEstoqueRegularizacao = getOperacaoEstoqueRegularizacao().getLocalizacaoOrigem();
		}
		setLocalizacaoEstoqueRegularizacao(localizacaoEstoqueRegularizacao);
	}
	
}
