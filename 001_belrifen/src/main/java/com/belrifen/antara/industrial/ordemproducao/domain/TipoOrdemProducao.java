/*
 * Holds the settings of one production-order type as a serializable bean whose setters each record
 * the old value, store the new one and then notify listeners through one shared
 * PropertyChangeSupport. Most settings are kept as raw flags: some are single-letter Strings such
 * as "S", "O" or "F", others are SimNao or other enums. A set of derived query methods turns those
 * flags into booleans or defaults, and they treat a null flag as "not enabled" or as a fixed
 * fallback. Identity for equals and hashCode rests only on idTipoOrdemProducao, so instances
 * loaded from storage compare by that key.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.DadosEncerramentoOrigem;
import com.belrifen.antara.enums.ExportacaoMedidora;
import com.belrifen.antara.enums.OrigemCriacaoOP;
import com.belrifen.antara.enums.OrigemEncerramentoOp;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoCalculoPesoTeoricoOP;
import com.belrifen.antara.enums.TipoEncerramentoOrdemProducaoEnum;
import com.belrifen.antara.enums.VinculoPedidoVolumeTipoOP;
import com.belrifen.antara.enums.custo.TipoCustoTipoOrdemProducao;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Equality is by id alone: two instances with the same non-null idTipoOrdemProducao are equal
 * whatever their other fields hold. An instance whose id is still null equals only itself. Code
 * that keeps these objects in hash-based collections should set the id before inserting them,
 * since changing it afterwards changes both equals and hashCode.
 */
@SuppressWarnings({"serial"})
public class TipoOrdemProducao implements Serializable {


    // Sole key for equals and hashCode; stays null until assigned, and while it is null the
    // instance is equal only to itself.
    private Integer idTipoOrdemProducao;

    private Date dataStamp;

    // The length given in the annotation is declared on the field, and nothing in this class
    // enforces it.
    @LookupProperty(maxLenght = 100)
    private String nmTipoOrdemProducao;
    private String dmUtilizaPedido;
    private String usuarioStamp;

    private UnidadeMedida unidadeMedida;

    private UnidadeMedida unidadeMedidaGer;

    private String dmConverteP2;


    // Printed first by toFormattedString, before the " - " separator and the name.
    @LookupFilter(maxLenght  = 3)
    private String cdTipoOrdemProducao;
    private Integer nrInicialOp;
    private Integer nrFinalOp;
    private String  dmSituacao;
    // The initial and final DetalheCaracteristica references are stored and announced like every
    // other property; this class applies no rule between them.
    private DetalheCaracteristica estadoPeleInicial;
    private DetalheCaracteristica estadoPeleFinal;

    private Produto produtoElaboracao;

    // Read by three methods with different rules: controlaVolume accepts only "S",
    // isEstoqueVolumeOpcional accepts only "O", and permiteGerarVolume accepts either. Any other
    // value, including null, makes all three false.
    private String dmControleVolume;
    // Read by isBeneficiamento, which is true only for "S"; null or any other letter means false.
    private String dmBeneficiamento;
    private String dmTipoFaseOp;
    private String dmTipoPacote;
    // When null, defineOrigemMovimento falls back to OrigemEncerramentoOp.CLASSIFICACAO instead of
    // failing.
    private OrigemEncerramentoOp origemEncerramentoOp;
    private TipoCalculoPesoTeoricoOP tipoCalculoPesoTeoricoOP;
    private TipoCustoTipoOrdemProducao tipoCustoTipoOrdemProducao;
    private ExportacaoMedidora dmExportacaoMedidora;
    // Only the value "F" makes isDmOrigemCartelaFichaTecnica true.
    private String dmOrigemCartela;
    private GrupoTipoOrdemProducao grupoTipoOrdemProducao;

    private SimNao dmInformaPesoVolume;

    private SimNao dmControlaTempoEntradaMP;

    // Hours, possibly fractional. getQuantidadeMaxMillisEntradaMP converts it to milliseconds, and
    // a null value there yields 0.
    private Double quantidadeMaxHorasEntradaMP;

    private TipoObservacao tipoObservacaoControleTempo;

    private LinhaNumeracaoVolume linhaNumeracaoVolume;

    private TipoEncerramentoOrdemProducaoEnum dmTipoEncerramentoOP;

    private String dmRetrabalho;

    private DadosEncerramentoOrigem dadosEncerramentoApartirOrigem;

    private SimNao dmProdutoConversao ;

    private SimNao dmAbrirPesagem ;
    private SimNao dmAbrirMistura ;

    private SimNao  dmSugereQtdeGerencialPorProduto ; //indica que sugere um valor de produto X nativo cadastrado para cada produto Y
    private String cdIntegracao;

    // Percentage-style limits are stored as given; this class applies no range check to either
    // value.
    private Double peMaximoRegularizacao;
    private Double peMaximoRegularizacaoGer;

    private SimNao dmBloqueiaQtdeGerencialLiberacaoPreOp;

    private SimNao dmPermitirQtGerAberturaDiferenteDaSomaDosItens;

    private SimNao validaQuantidadesEncerramento;

    private VinculoPedidoVolumeTipoOP dmVincularPedidoVolume;

    private SimNao dmPermiteVinculoMultiplosPedidos;

    private OrigemCriacaoOP origemCriacaoOP;

    private SimNao dmBloqueiaQtdeGerencialEncerramento;

    private SimNao dmBloqueiaEncerramentoSemPesagemEfetivada;

    private SimNao dmBloqueiaEncerramentoSemMisturaEfetivada;

    // Stored and announced like the others, but unlike most SimNao flags here it has no derived
    // boolean helper in this class.
    private SimNao aplicarNomenclatorNoWIP;

    private SimNao dmBeneficiamentoEmTerceiro;

    /**
     * Bloqueia o Encerramento da OP caso exista informe com status Aberto
     */
    private SimNao dmBloqueiaEncerramentoComInformeAberto;

    // Held by reference and announced on change. This class reads none of its contents.
    private TipoOrdemProducaoExtension tipoOrdemProducaoExtension;



    // Shared by every setter, with this object as the event source, and created at construction so
    // listeners can be added before any setter runs. firePropertyChange sends no event when the
    // old and new values are equal and both non-null. It does send one when both are null, so
    // setting null over null still notifies listeners.
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    // Listeners registered here receive every property change fired by the setters below. Each
    // event carries the property name, which is the field name.
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    // Removing a listener that was never added has no effect in PropertyChangeSupport.
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmTipoPacote() {
        return dmTipoPacote;
    }

    // Every setter in this class follows this order: capture the old value, assign the field, then
    // fire. Firing before the assignment would let listeners that read the bean back see the stale
    // value.
    public void setDmTipoPacote(String dmTipoPacote) {
        String oldValue = this.dmTipoPacote;
        this.dmTipoPacote = dmTipoPacote;
        changeSupport.firePropertyChange("dmTipoPacote", oldValue, dmTipoPacote);
    }



    public Integer getIdTipoOrdemProducao() {
        return idTipoOrdemProducao;
    }

    public String getDmBeneficiamento() {

        return dmBeneficiamento;
    }

    public void setDmBeneficiamento(String dmBeneficiamento) {

        String oldValue = this.dmBeneficiamento;
        this.dmBeneficiamento = dmBeneficiamento;
        changeSupport.firePropertyChange("dmBeneficiamento", oldValue, dmBeneficiamento);

    }

    public String getDmControleVolume() {
        return dmControleVolume;
    }

    public void setDmControleVolume(String dmControleVolume) {

        String oldValue = this.dmControleVolume;
        this.dmControleVolume = dmControleVolume;
        changeSupport.firePropertyChange("dmControleVolume", oldValue, dmControleVolume);


    }

    // Changing the id also changes equals and hashCode. An instance already stored in a HashSet or
    // used as a HashMap key becomes unreachable there after its id changes.
    public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {

        Integer oldValue = this.idTipoOrdemProducao;
        this.idTipoOrdemProducao = idTipoOrdemProducao;
        changeSupport.firePropertyChange("idTipoOrdemProducao", oldValue, idTipoOrdemProducao);
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {

        String oldValue = this.nmTipoOrdemProducao;
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
        changeSupport.firePropertyChange("nmTipoOrdemProducao", oldValue, nmTipoOrdemProducao);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmUtilizaPedido() {
        return dmUtilizaPedido;
    }

    public void setDmUtilizaPedido(String dmUtilizaPedido) {
        String oldValue = this.dmUtilizaPedido;
        this.dmUtilizaPedido = dmUtilizaPedido;
        changeSupport.firePropertyChange("dmUtilizaPedido", oldValue, dmUtilizaPedido);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public String getDmConverteP2() {
        return dmConverteP2;
    }

    public void setDmConverteP2(String dmConverteP2) {
        String oldValue = this.dmConverteP2;
        this.dmConverteP2 = dmConverteP2;
        changeSupport.firePropertyChange("dmConverteP2", oldValue, dmConverteP2);
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {

        String oldValue = this.cdTipoOrdemProducao;
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
        changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
    }

    public Integer getNrInicialOp() {
        return nrInicialOp;
    }

    public void setNrInicialOp(Integer nrInicialOp) {
        Integer oldValue = this.nrInicialOp;
        this.nrInicialOp = nrInicialOp;
        changeSupport.firePropertyChange("nrInicialOp", oldValue, nrInicialOp);
    }

    public Integer getNrFinalOp() {
        return nrFinalOp;
    }

    public void setNrFinalOp(Integer nrFinalOp) {
        Integer oldValue = this.nrFinalOp;
        this.nrFinalOp = nrFinalOp;
        changeSupport.firePropertyChange("nrFinalOp", oldValue, nrFinalOp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }


    public DetalheCaracteristica getEstadoPeleInicial() {
        return estadoPeleInicial;
    }

    public void setEstadoPeleInicial(DetalheCaracteristica estadoPeleInicial) {
        DetalheCaracteristica oldValue = this.estadoPeleInicial;
        this.estadoPeleInicial = estadoPeleInicial;
        changeSupport.firePropertyChange("estadoPeleInicial", oldValue, estadoPeleInicial);
    }

    public DetalheCaracteristica getEstadoPeleFinal() {
        return estadoPeleFinal;
    }

    public void setEstadoPeleFinal(DetalheCaracteristica estadoPeleFinal) {
        DetalheCaracteristica oldValue = this.estadoPeleFinal;
        this.estadoPeleFinal = estadoPeleFinal;
        changeSupport.firePropertyChange("estadoPeleFinal", oldValue, estadoPeleFinal);
    }


    public String getDmOrigemCartela() {
        return dmOrigemCartela;
    }

    public void setDmOrigemCartela(String dmOrigemCartela) {
        // Declaring the old value as Object only widens the local variable's type;
        // firePropertyChange takes Objects, so the event carries exactly the same data.
        Object oldValue = this.dmOrigemCartela;
        this.dmOrigemCartela = dmOrigemCartela;
        changeSupport.firePropertyChange("dmOrigemCartela", oldValue, dmOrigemCartela);
    }


    public String getDmRetrabalho() {
        return dmRetrabalho;
    }

    public void setDmRetrabalho(String dmRetrabalho) {
        Object oldValue = this.dmRetrabalho;
        this.dmRetrabalho = dmRetrabalho;
        changeSupport.firePropertyChange("dmRetrabalho", oldValue, dmRetrabalho);
    }

    public SimNao getDmControlaTempoEntradaMP() {
        return dmControlaTempoEntradaMP;
    }

    public void setDmControlaTempoEntradaMP(SimNao dmControlaTempoEntradaMP) {
        Object oldValue = this.dmControlaTempoEntradaMP;
        this.dmControlaTempoEntradaMP = dmControlaTempoEntradaMP;
        changeSupport.firePropertyChange("dmControlaTempoEntradaMP", oldValue, dmControlaTempoEntradaMP);
    }

    // True only for SimNao.SIM. A null flag or any other constant gives false, so leaving the
    // setting unset disables the control.
    public boolean controlaTempoEntradaMP() {
        return getDmControlaTempoEntradaMP() != null && getDmControlaTempoEntradaMP() == SimNao.SIM;
    }

    public void setQuantidadeMaxHorasEntradaMP(Double quantidadeMaxHorasEntradaMP) {
        Object oldValue = this.quantidadeMaxHorasEntradaMP;
        this.quantidadeMaxHorasEntradaMP = quantidadeMaxHorasEntradaMP;
        changeSupport.firePropertyChange("quantidadeMaxHorasEntradaMP", oldValue, quantidadeMaxHorasEntradaMP);
    }

    public Double getQuantidadeMaxHorasEntradaMP() {
        return quantidadeMaxHorasEntradaMP;
    }

    // Converts the configured hours into whole milliseconds for time comparisons. With no hours
    // set it returns 0, so callers cannot tell "unset" from a zero limit by this value alone.
    public int getQuantidadeMaxMillisEntradaMP() {
        if (getQuantidadeMaxHorasEntradaMP() == null) {
            return 0;
        }
        // 3,600,000 is the number of milliseconds in one hour. For example, 1.5 hours becomes 1.5
        // × 3,600,000 = 5,400,000. The int result can hold at most 2,147,483,647 milliseconds,
        // which is about 596.5 hours.
        return DecimalUtil.multiplicar(getQuantidadeMaxHorasEntradaMP(), 1000 * 60 * 60, 0).intValue();
    }

    public TipoObservacao getTipoObservacaoControleTempo() {
        return tipoObservacaoControleTempo;
    }

    public void setTipoObservacaoControleTempo(TipoObservacao tipoObservacaoControleTempo) {
        Object oldValue = this.tipoObservacaoControleTempo;
        this.tipoObservacaoControleTempo = tipoObservacaoControleTempo;
        changeSupport.firePropertyChange("tipoObservacaoControleTempo", oldValue, tipoObservacaoControleTempo);
    }

    public LinhaNumeracaoVolume getLinhaNumeracaoVolume() {
        return linhaNumeracaoVolume;
    }

    public void setLinhaNumeracaoVolume(LinhaNumeracaoVolume linhaNumeracaoVolume) {
        Object oldValue = this.linhaNumeracaoVolume;
        this.linhaNumeracaoVolume = linhaNumeracaoVolume;
        // Passing the field after the assignment sends the same value as the argument, since the
        // field now holds it.
        changeSupport.firePropertyChange("linhaNumeracaoVolume", oldValue, this.linhaNumeracaoVolume);
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an instance equals itself even when its id is null.
        if (this == o) return true;
        if (o == null) return false;
        // An instanceof check admits subclasses, and it also returns false for null. That makes
        // the explicit null test above it redundant, though harmless.
        if (!(o instanceof TipoOrdemProducao)) return false;
        TipoOrdemProducao castedObj = (TipoOrdemProducao) o;
        // Both ids must be non-null; if either side is unsaved, the objects are unequal. For
        // example, ids 7 and 7 give true, ids 7 and null give false, and ids null and null give
        // false.
        if (idTipoOrdemProducao != null
                && castedObj.getIdTipoOrdemProducao() != null) {
            return idTipoOrdemProducao.equals(castedObj.getIdTipoOrdemProducao());
        } else {
            return (false);
        }
    }

    @Override
    public int hashCode() {
        // Built from the runtime class name and the id, which is the same key that equals
        // compares. Two instances with equal non-null ids of the same class therefore hash alike.
        return BeanUtils.calculateHashcode(this.getClass().getName(),idTipoOrdemProducao);
    }


    @Override
    public String toString() {
	    // Lists only the identifying fields, the numbering range, a few flags and the audit stamp.
	    // Null fields print as "null" because StringBuffer.append does so for null objects. Enum
	    // and reference settings are left out.
	    StringBuffer buffer = new StringBuffer();

		buffer.append("[TipoOrdemProducao:");

		buffer.append(" idTipoOrdemProducao: ");
		buffer.append(idTipoOrdemProducao);
		buffer.append(" cdTipoOrdemProducao: ");
		buffer.append(cdTipoOrdemProducao);
		buffer.append(" nmTipoOrdemProducao: ");
		buffer.append(nmTipoOrdemProducao);
		buffer.append(" nrInicialOp: ");
		buffer.append(nrInicialOp);
		buffer.append(" nrFinalOp: ");
		buffer.append(nrFinalOp);
		buffer.append(" dmUtilizaPedido: ");
		buffer.append(dmUtilizaPedido);
		buffer.append(" dmControleVolume: ");
		buffer.append(dmControleVolume);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);

        buffer.append(" dmOrigemCartela: ");
        buffer.append(dmOrigemCartela);

        buffer.append(" dmRetrabalho: ");
        buffer.append(dmRetrabalho);

        buffer.append("]");

		return buffer.toString();
    }

    public Produto getProdutoElaboracao() {
        return produtoElaboracao;
    }

    public void setProdutoElaboracao(Produto produtoElaboracao) {
        Produto oldValue = this.produtoElaboracao;
        this.produtoElaboracao = produtoElaboracao;
        changeSupport.firePropertyChange("produtoElaboracao", oldValue, produtoElaboracao);
    }


    public void setOrigemEncerramentoOp(OrigemEncerramentoOp origemEncerramentoOp) {
        OrigemEncerramentoOp oldValue = this.origemEncerramentoOp;
        this.origemEncerramentoOp = origemEncerramentoOp;
        changeSupport.firePropertyChange("origemEncerramentoOp", oldValue, origemEncerramentoOp);
    }

    public OrigemEncerramentoOp getOrigemEncerramentoOp() {
        return origemEncerramentoOp;
    }


    public TipoCalculoPesoTeoricoOP getTipoCalculoPesoTeoricoOP() {
        return tipoCalculoPesoTeoricoOP;
    }

    public void setTipoCalculoPesoTeoricoOP(TipoCalculoPesoTeoricoOP tipoCalculoPesoTeoricoOP) {
        TipoCalculoPesoTeoricoOP oldValue = this.tipoCalculoPesoTeoricoOP;
        this.tipoCalculoPesoTeoricoOP = tipoCalculoPesoTeoricoOP;
        changeSupport.firePropertyChange("tipoCalculoPesoTeoricoOP", oldValue, tipoCalculoPesoTeoricoOP);
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    public void setDmTipoFaseOp(String dmTipoFaseOp) {
        String oldValue = this.dmTipoFaseOp;
        this.dmTipoFaseOp = dmTipoFaseOp;
        changeSupport.firePropertyChange("dmTipoFaseOp", oldValue, dmTipoFaseOp);
    }

    public TipoCustoTipoOrdemProducao getTipoCustoTipoOrdemProducao() {
        return tipoCustoTipoOrdemProducao;
    }

    public void setTipoCustoTipoOrdemProducao(TipoCustoTipoOrdemProducao tipoCustoTipoOrdemProducao) {
        // Java evaluates arguments from left to right. The second argument therefore reads the old
        // field value before the third argument assigns the new one and yields it. Swapping the
        // two arguments would make old and new identical, and then no event would be fired when
        // the value is non-null.
        changeSupport.firePropertyChange("tipoCustoTipoOrdemProducao", this.tipoCustoTipoOrdemProducao, this.tipoCustoTipoOrdemProducao = tipoCustoTipoOrdemProducao);
    }

    public GrupoTipoOrdemProducao getGrupoTipoOrdemProducao() {
        return grupoTipoOrdemProducao;
    }

    public void setGrupoTipoOrdemProducao(GrupoTipoOrdemProducao grupoTipoOrdemProducao) {
        Object oldValue = this.grupoTipoOrdemProducao;
        this.grupoTipoOrdemProducao = grupoTipoOrdemProducao;
        changeSupport.firePropertyChange("grupoTipoOrdemProducao", oldValue, grupoTipoOrdemProducao);
    }

    public boolean controlaVolume() {
	    // A null flag is replaced by "N" before the comparison, so only an explicit "S" returns
	    // true. The value "O" also returns false here, even though permiteGerarVolume accepts it.
	    return "S".equals(getDmControleVolume() == null ? "N" : getDmControleVolume());
    }

    public String defineOrigemMovimento() {
	    // Delegates to the configured origin. A null origin uses CLASSIFICACAO's result instead,
	    // so this method always returns whatever that enum produces and never throws for an unset
	    // origin.
	    return origemEncerramentoOp == null ? OrigemEncerramentoOp.CLASSIFICACAO.defineOrigemMovimento() : origemEncerramentoOp.defineOrigemMovimento();
    }

    /**
     * Retorna true se o campo de tipo de custo for igual ao TARIFA COMPRA e false nos demais casos
     *
     */
    public boolean calculaCustoComBaseNaTarifaCompra() {
	    // Calling equals on the constant avoids a NullPointerException when no cost type is set.
	    return TipoCustoTipoOrdemProducao.TARIFA_COMPRA.equals(getTipoCustoTipoOrdemProducao());
    }

    public ExportacaoMedidora getDmExportacaoMedidora() {
        return dmExportacaoMedidora;
    }

    public void setDmExportacaoMedidora(ExportacaoMedidora dmExportacaoMedidora) {
        Object oldValue = this.dmExportacaoMedidora;
        this.dmExportacaoMedidora = dmExportacaoMedidora;
        changeSupport.firePropertyChange("dmExportacaoMedidora", oldValue, dmExportacaoMedidora);
    }

    public boolean isDmOrigemCartelaFichaTecnica() {
	    // A constant-first comparison, so a null flag simply gives false.
	    return "F".equals(dmOrigemCartela);
    }

    public String toFormattedString() {
	    // Concatenates code and name around " - "; for example, code "ABC" and name "Acabado" give
	    // "ABC - Acabado". A null part appears as the text "null" because of string concatenation.
	    return this.getCdTipoOrdemProducao() + " - " + this.getNmTipoOrdemProducao();
    }

    public SimNao getDmInformaPesoVolume() {
        return dmInformaPesoVolume;
    }

    public void setDmInformaPesoVolume(SimNao dmInformaPesoVolume) {
        SimNao oldValue = this.dmInformaPesoVolume;
        this.dmInformaPesoVolume = dmInformaPesoVolume;
        changeSupport.firePropertyChange("dmInformaPesoVolume", oldValue, dmInformaPesoVolume);
    }

    // Maps controlaVolume to SimNao. Only "S" becomes SIM, so "O", null and any other value become
    // NAO.
    public SimNao gerarVolume() {
        return controlaVolume() ? SimNao.SIM : SimNao.NAO ;
    }

    public void setDmTipoEncerramentoOP(TipoEncerramentoOrdemProducaoEnum dmTipoEncerramentoOP) {
        Object oldValue = this.dmTipoEncerramentoOP;
        this.dmTipoEncerramentoOP = dmTipoEncerramentoOP;
        changeSupport.firePropertyChange("dmTipoEncerramentoOP", oldValue, dmTipoEncerramentoOP);
    }

    public TipoEncerramentoOrdemProducaoEnum getDmTipoEncerramentoOP() {
        return dmTipoEncerramentoOP;
    }

    public DadosEncerramentoOrigem getDadosEncerramentoApartirOrigem() {
        return dadosEncerramentoApartirOrigem;
    }

    public void setDadosEncerramentoApartirOrigem(DadosEncerramentoOrigem dadosEncerramentoApartirOrigem) {
        Object oldValue = this.dadosEncerramentoApartirOrigem;
        this.dadosEncerramentoApartirOrigem = dadosEncerramentoApartirOrigem;
        changeSupport.firePropertyChange("dadosEncerramentoApartirOrigem", oldValue, dadosEncerramentoApartirOrigem);
    }

    public SimNao getDmProdutoConversao() {
        return dmProdutoConversao;
    }

    public void setDmProdutoConversao(SimNao dmProdutoConversao) {
        Object oldValue = this.dmProdutoConversao;
        this.dmProdutoConversao = dmProdutoConversao;
        changeSupport.firePropertyChange("dmProdutoConversao", oldValue, dmProdutoConversao);
    }

    // Never returns null: an unset flag defaults to NAO, while any set value is returned
    // unchanged.
    public SimNao converterProduto() {
        return getDmProdutoConversao() == null ? SimNao.NAO : getDmProdutoConversao();
    }

    // Marks the optional mode. It is true only for "O", which controlaVolume treats as off but
    // permiteGerarVolume treats as on.
    public boolean isEstoqueVolumeOpcional() {
        return "O".equals(getDmControleVolume());
    }

    public SimNao getDmAbrirPesagem() {
        return dmAbrirPesagem;
    }

    public void setDmAbrirPesagem(SimNao  dmAbrirPesagem) {
        Object oldValue = this.dmAbrirPesagem;
        this.dmAbrirPesagem = dmAbrirPesagem;
        changeSupport.firePropertyChange("dmAbrirPesagem", oldValue, this.dmAbrirPesagem);
    }

    public SimNao getDmAbrirMistura() {
        return dmAbrirMistura;
    }

    public void setDmAbrirMistura(SimNao dmAbrirMistura) {
        Object oldValue = this.dmAbrirMistura;
        this.dmAbrirMistura = dmAbrirMistura;
        changeSupport.firePropertyChange("dmAbrirMistura", oldValue, this.dmAbrirMistura);
    }

    public SimNao getDmSugereQtdeGerencialPorProduto() {
        return dmSugereQtdeGerencialPorProduto;
    }

    public void setDmSugereQtdeGerencialPorProduto(SimNao dmSugereQtdeGerencialPorProduto) {
        Object oldValue = this.dmSugereQtdeGerencialPorProduto;
        this.dmSugereQtdeGerencialPorProduto = dmSugereQtdeGerencialPorProduto;
        changeSupport.firePropertyChange("dmSugereQtdeGerencialPorProduto", oldValue, dmSugereQtdeGerencialPorProduto);
    }

    // Reference comparison is enough for enum constants. A null flag is not SIM, so an unset
    // setting gives false.
    public boolean sugerirQtdeGerencialPorProduto(){
        return SimNao.SIM == getDmSugereQtdeGerencialPorProduto();
    }

    public String getCdIntegracao() {
        return cdIntegracao;
    }

    public void setCdIntegracao(String cdIntegracao) {
        String oldValue = this.cdIntegracao;
        this.cdIntegracao = cdIntegracao;
        changeSupport.firePropertyChange("cdIntegracao", oldValue, cdIntegracao);
    }

    public Double getPeMaximoRegularizacao() {
        return peMaximoRegularizacao;
    }

    public void setPeMaximoRegularizacao(Double peMaximoRegularizacao) {
        Object oldValue = this.peMaximoRegularizacao;
        this.peMaximoRegularizacao = peMaximoRegularizacao;
        changeSupport.firePropertyChange("peMaximoRegularizacao", oldValue, peMaximoRegularizacao);
    }

    public SimNao getDmBloqueiaQtdeGerencialLiberacaoPreOp() {
        return dmBloqueiaQtdeGerencialLiberacaoPreOp;
    }

    public void setDmBloqueiaQtdeGerencialLiberacaoPreOp(SimNao dmBloqueiaQtdeGerencialLiberacaoPreOp) {
        Object oldValue = this.dmBloqueiaQtdeGerencialLiberacaoPreOp;
        this.dmBloqueiaQtdeGerencialLiberacaoPreOp = dmBloqueiaQtdeGerencialLiberacaoPreOp;
        changeSupport.firePropertyChange("dmBloqueiaQtdeGerencialLiberacaoPreOp", oldValue, dmBloqueiaQtdeGerencialLiberacaoPreOp);
    }

    // True only when the flag is explicitly SIM; null or NAO gives false.
    public boolean bloquearQtdeGerencialLiberacaoPreOp(){
        return SimNao.SIM == getDmBloqueiaQtdeGerencialLiberacaoPreOp();
    }

    public SimNao getDmPermitirQtGerAberturaDiferenteDaSomaDosItens() {
        return dmPermitirQtGerAberturaDiferenteDaSomaDosItens;
    }

    public void setDmPermitirQtGerAberturaDiferenteDaSomaDosItens(SimNao dmPermitirQtGerAberturaDiferenteDaSomaDosItens) {
        Object oldValue = this.dmPermitirQtGerAberturaDiferenteDaSomaDosItens;
        this.dmPermitirQtGerAberturaDiferenteDaSomaDosItens = dmPermitirQtGerAberturaDiferenteDaSomaDosItens;
        changeSupport.firePropertyChange("dmPermitirQtGerAberturaDiferenteDaSomaDosItens", oldValue, dmPermitirQtGerAberturaDiferenteDaSomaDosItens);
    }

    public SimNao getValidaQuantidadesEncerramento() {
        return validaQuantidadesEncerramento;
    }

    public void setValidaQuantidadesEncerramento(SimNao validaQuantidadesEncerramento) {
        Object oldValue = this.validaQuantidadesEncerramento;
        this.validaQuantidadesEncerramento = validaQuantidadesEncerramento;
        changeSupport.firePropertyChange("validaQuantidadesEncerramento", oldValue, validaQuantidadesEncerramento);
    }

    public VinculoPedidoVolumeTipoOP getDmVincularPedidoVolume() {
        return dmVincularPedidoVolume;
    }

    public void setDmVincularPedidoVolume(VinculoPedidoVolumeTipoOP dmVincularPedidoVolume) {
        Object oldValue = this.dmVincularPedidoVolume;
        this.dmVincularPedidoVolume = dmVincularPedidoVolume;
        changeSupport.firePropertyChange("dmVincularPedidoVolume", oldValue, dmVincularPedidoVolume);
    }

    public SimNao getDmPermiteVinculoMultiplosPedidos() {
        return dmPermiteVinculoMultiplosPedidos;
    }

    public void setDmPermiteVinculoMultiplosPedidos(SimNao dmPermiteVinculoMultiplosPedidos) {
        Object oldValue = this.dmPermiteVinculoMultiplosPedidos;
        this.dmPermiteVinculoMultiplosPedidos = dmPermiteVinculoMultiplosPedidos;
        changeSupport.firePropertyChange("dmPermiteVinculoMultiplosPedidos", oldValue, dmPermiteVinculoMultiplosPedidos);
    }

	// Compares with equals against the constant, so a null setting gives false instead of
	// throwing.
	public boolean validaQuantidadesDuranteEncerramentoOP() {
		return SimNao.SIM.equals(getValidaQuantidadesEncerramento());
	}

    // Compares against VinculoPedidoVolumeTipoOP.SIM, so every other constant of that enum, and
    // null, gives false.
    public boolean vincularPedidoVolume(){
        return VinculoPedidoVolumeTipoOP.SIM.equals( getDmVincularPedidoVolume());
    }

    public SimNao getDmBloqueiaEncerramentoSemPesagemEfetivada() {
        return dmBloqueiaEncerramentoSemPesagemEfetivada;
    }

    public void setDmBloqueiaEncerramentoSemPesagemEfetivada(SimNao dmBloqueiaEncerramentoSemPesagemEfetivada) {
        Object oldValue = this.dmBloqueiaEncerramentoSemPesagemEfetivada;
        this.dmBloqueiaEncerramentoSemPesagemEfetivada = dmBloqueiaEncerramentoSemPesagemEfetivada;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoSemPesagemEfetivada", oldValue, dmBloqueiaEncerramentoSemPesagemEfetivada);
    }

    public SimNao getDmBloqueiaEncerramentoSemMisturaEfetivada() {
        return dmBloqueiaEncerramentoSemMisturaEfetivada;
    }

    public void setDmBloqueiaEncerramentoSemMisturaEfetivada(SimNao dmBloqueiaEncerramentoSemMisturaEfetivada) {
        Object oldValue = this.dmBloqueiaEncerramentoSemMisturaEfetivada;
        this.dmBloqueiaEncerramentoSemMisturaEfetivada = dmBloqueiaEncerramentoSemMisturaEfetivada;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoSemMisturaEfetivada", oldValue, dmBloqueiaEncerramentoSemMisturaEfetivada);
    }

    // True only for an explicit SIM, so a new instance with no value set does not allow the
    // difference.
    public boolean permitirQtGerAberturaDiferenteDaSomaDosItens() {
        return  SimNao.SIM == getDmPermitirQtGerAberturaDiferenteDaSomaDosItens();
    }

    // True only for "S"; null or any other letter gives false.
    public boolean isBeneficiamento() {
	    return "S".equals(dmBeneficiamento);
    }

    // Accepts both "S" and "O". This is wider than controlaVolume, which accepts only "S".
    public boolean permiteGerarVolume() {
	    return ("S".equals(dmControleVolume) || "O".equals(dmControleVolume));
    }

    // An unset flag gives false, so linking to several orders has to be enabled explicitly.
    public boolean permiteVinculoComVariosPedidos(){
        return SimNao.SIM.equals(getDmPermiteVinculoMultiplosPedidos());
    }

    public OrigemCriacaoOP getOrigemCriacaoOP() {
        return origemCriacaoOP;
    }

    public void setOrigemCriacaoOP(OrigemCriacaoOP origemCriacaoOP) {
        Object oldValue = this.origemCriacaoOP;
        this.origemCriacaoOP = origemCriacaoOP;
        changeSupport.firePropertyChange("origemCriacaoOP", oldValue, origemCriacaoOP);
    }

    public SimNao getDmBloqueiaQtdeGerencialEncerramento() {
        return dmBloqueiaQtdeGerencialEncerramento;
    }

    public void setDmBloqueiaQtdeGerencialEncerramento(SimNao dmBloqueiaQtdeGerencialEncerramento) {
        Object oldValue = this.dmBloqueiaQtdeGerencialEncerramento;
        this.dmBloqueiaQtdeGerencialEncerramento = dmBloqueiaQtdeGerencialEncerramento;
        changeSupport.firePropertyChange("dmBloqueiaQtdeGerencialEncerramento", oldValue, dmBloqueiaQtdeGerencialEncerramento);
    }

    public Double getPeMaximoRegularizacaoGer() {
        return peMaximoRegularizacaoGer;
    }

    public void setPeMaximoRegularizacaoGer(Double peMaximoRegularizacaoGer) {
        Object oldValue = this.peMaximoRegularizacaoGer;
        this.peMaximoRegularizacaoGer = peMaximoRegularizacaoGer;
        changeSupport.firePropertyChange("peMaximoRegularizacaoGer", oldValue, peMaximoRegularizacaoGer);
    }

    // Reads the field directly rather than through its getter. The result is true only for SIM and
    // false for null or NAO.
    public boolean bloqueiaQtdeGerencialEncerramento(){
        return dmBloqueiaQtdeGerencialEncerramento == SimNao.SIM ;
    }

    public TipoOrdemProducaoExtension getTipoOrdemProducaoExtension() {
        return tipoOrdemProducaoExtension;
    }

    public void setTipoOrdemProducaoExtension(TipoOrdemProducaoExtension tipoOrdemProducaoExtension) {
        Object oldValue = this.tipoOrdemProducaoExtension;
        this.tipoOrdemProducaoExtension = tipoOrdemProducaoExtension;
        changeSupport.firePropertyChange("tipoOrdemProducaoExtension", oldValue, tipoOrdemProducaoExtension);
    }

    public SimNao getAplicarNomenclatorNoWIP() {
        return aplicarNomenclatorNoWIP;
    }

    public void setAplicarNomenclatorNoWIP(SimNao aplicarNomenclatorNoWIP) {
        Object oldValue = this.aplicarNomenclatorNoWIP;
        this.aplicarNomenclatorNoWIP = aplicarNomenclatorNoWIP;
        changeSupport.firePropertyChange("aplicarNomenclatorNoWIP", oldValue, aplicarNomenclatorNoWIP);
    }

    public SimNao getDmBeneficiamentoEmTerceiro() {
        return dmBeneficiamentoEmTerceiro;
    }

    public void setDmBeneficiamentoEmTerceiro(SimNao dmBeneficiamentoEmTerceiro) {
        Object oldValue = this.dmBeneficiamentoEmTerceiro;
        this.dmBeneficiamentoEmTerceiro = dmBeneficiamentoEmTerceiro;
        changeSupport.firePropertyChange("dmBeneficiamentoEmTerceiro", oldValue, dmBeneficiamentoEmTerceiro);
    }

    public SimNao getDmBloqueiaEncerramentoComInformeAberto() {
        return dmBloqueiaEncerramentoComInformeAberto;
    }

    public void setDmBloqueiaEncerramentoComInformeAberto(SimNao dmBloqueiaEncerramentoComInformeAberto) {
        Object oldValue = this.dmBloqueiaEncerramentoComInformeAberto;
        this.dmBloqueiaEncerramentoComInformeAberto = dmBloqueiaEncerramentoComInformeAberto;
        changeSupport.firePropertyChange("dmBloqueiaEncerramentoComInformeAberto", oldValue, dmBloqueiaEncerramentoComInformeAberto);
    }
}
