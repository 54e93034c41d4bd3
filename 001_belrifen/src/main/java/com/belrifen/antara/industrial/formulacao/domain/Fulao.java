/*
 * Holds settings for a Maquina subtype: network and register address values, capacity and
 * temperature figures, string-coded flags, and directory and file names. Each setter stores the
 * new value and then reports old and new values through the change-support object inherited from
 * Maquina, so listeners registered there see every change. Equality and hashing use only the
 * inherited idMaquina. The class keeps its own empresa and estruturaGerencial fields behind
 * overriding accessors. It also holds a separate maquina reference alongside the Maquina state it
 * inherits.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

public class Fulao extends Maquina implements Serializable {

    private String nrEnderecoIp;
    /**
     * Start of the read address range, paired with nrEndFinalLeitura. This class checks neither
     * the range order nor any overlap with the write range.
     */
    private Integer nrEndInicialLeitura;
    private Double qtVolumeMaximo;
    /**
     * Start of the write address range, paired with nrEndFinalEscrita. As with the read range, any
     * Integer or null is accepted.
     */
    private Integer nrEndInicialEscrita;
    private String dmPossuiDreno;
    private Integer nrEndFinalEscrita;
    private String dmPossuiInversor;
    private Double qtCargaMaxima;
    private Double nrTemperatura;
    private Integer nrEndFinalLeitura;
    private String dmTipoFulao;
    private String dmLaboratorio;
    private String dmControlaTemperatura;
    /**
     * Backs the overriding getEmpresa and setEmpresa, so code holding a Maquina-typed reference to
     * a Fulao also reads and writes this field.
     */
    private Empresa empresa;
    private EstruturaGerencial estruturaGerencial;
    private String cdFulaoIntegracao;
    private Integer nrEnderecoModBus;
    private Integer nrIntervaloTempo;
    private String dmIntegracaoHuni;
    private String txDiretorioOrigem;
    private String txDiretorioDestino;
    private String txNomeArquivo;

    /**
     * A second Maquina reference, separate from the Maquina state this object inherits. equals,
     * hashCode and toString all ignore it.
     */
    private Maquina maquina;

    public String getDmIntegracaoHuni() {
        return dmIntegracaoHuni;
    }

    public void setDmIntegracaoHuni(String dmIntegracaoHuni) {
        String oldValue = this.dmIntegracaoHuni;
        this.dmIntegracaoHuni = dmIntegracaoHuni;
        // The event fires after the field is assigned, so a listener that calls back into the
        // getter already sees the new value. PropertyChangeSupport sends nothing when the old and
        // new values are equal and non-null.
        changeSupport.firePropertyChange("dmIntegracaoHuni", oldValue, dmIntegracaoHuni);
    }

    public String getTxDiretorioDestino() {
        return txDiretorioDestino;
    }

    public void setTxDiretorioDestino(String txDiretorioDestino) {
        String oldValue = this.txDiretorioDestino;
        this.txDiretorioDestino = txDiretorioDestino;
        changeSupport.firePropertyChange("txDiretorioDestino", oldValue, txDiretorioDestino);
    }

    public String getTxDiretorioOrigem() {
        return txDiretorioOrigem;
    }

    public void setTxDiretorioOrigem(String txDiretorioOrigem) {
        String oldValue = this.txDiretorioOrigem;
        this.txDiretorioOrigem = txDiretorioOrigem;
        // Directory values are stored exactly as given. No path check, trimming or existence test
        // happens here.
        changeSupport.firePropertyChange("txDiretorioOrigem", oldValue, txDiretorioOrigem);

    }

    public String getTxNomeArquivo() {
        return txNomeArquivo;
    }

    public void setTxNomeArquivo(String txNomeArquivo) {
        String oldValue = this.txNomeArquivo;
        this.txNomeArquivo = txNomeArquivo;
        changeSupport.firePropertyChange("txNomeArquivo", oldValue, txNomeArquivo);
    }

    public String getDmTipoFulao() {
        return this.dmTipoFulao;
    }

    public void setDmTipoFulao(String dmTipoFulao) {
        String oldValue = this.dmTipoFulao;
        this.dmTipoFulao = dmTipoFulao;
        // Flag-like fields prefixed dm are plain Strings. Any text, including null, is accepted
        // and forwarded to listeners unchanged.
        changeSupport.firePropertyChange("dmTipoFulao", oldValue, dmTipoFulao);
    }

    public String getDmLaboratorio() {
        return this.dmLaboratorio;
    }

    public void setDmLaboratorio(String dmLaboratorio) {
        String oldValue = this.dmLaboratorio;
        this.dmLaboratorio = dmLaboratorio;
        changeSupport.firePropertyChange("dmLaboratorio", oldValue, dmLaboratorio);
    }

    public Integer getNrEndInicialLeitura() {
        return this.nrEndInicialLeitura;
    }

    public void setNrEndInicialLeitura(Integer nrEndInicialLeitura) {
        Integer oldValue = this.nrEndInicialLeitura;
        this.nrEndInicialLeitura = nrEndInicialLeitura;
        // Address setters take any Integer, including null or negative values. Range checks, if
        // any, must be done by callers.
        changeSupport.firePropertyChange("nrEndInicialLeitura", oldValue, nrEndInicialLeitura);
    }

    public Double getQtVolumeMaximo() {
        return this.qtVolumeMaximo;
    }

    public void setQtVolumeMaximo(Double qtVolumeMaximo) {
        Double oldValue = this.qtVolumeMaximo;
        this.qtVolumeMaximo = qtVolumeMaximo;
        // Setting a Double equal to the current one, such as 100.0 over 100.0, fires no event,
        // because PropertyChangeSupport compares with equals.
        changeSupport.firePropertyChange("qtVolumeMaximo", oldValue, qtVolumeMaximo);
    }

    public Integer getNrEndInicialEscrita() {
        return nrEndInicialEscrita;
    }

    public void setNrEndInicialEscrita(Integer nrEndInicialEscrita) {
        Integer oldValue = this.nrEndInicialEscrita;
        this.nrEndInicialEscrita = nrEndInicialEscrita;
        changeSupport.firePropertyChange("nrEndInicialEscrita", oldValue, nrEndInicialEscrita);
    }

    public String getDmPossuiDreno() {
        return this.dmPossuiDreno;
    }

    public void setDmPossuiDreno(String dmPossuiDreno) {
        String oldValue = this.dmPossuiDreno;
        this.dmPossuiDreno = dmPossuiDreno;
        changeSupport.firePropertyChange("dmPossuiDreno", oldValue, dmPossuiDreno);
    }

    public Integer getNrEndFinalEscrita() {
        return this.nrEndFinalEscrita;
    }

    public void setNrEndFinalEscrita(Integer nrEndFinalEscrita) {
        Integer oldValue = this.nrEndFinalEscrita;
        this.nrEndFinalEscrita = nrEndFinalEscrita;
        changeSupport.firePropertyChange("nrEndFinalEscrita", oldValue, nrEndFinalEscrita);
    }

    public String getDmPossuiInversor() {
        return this.dmPossuiInversor;
    }

    public void setDmPossuiInversor(String dmPossuiInversor) {
        String oldValue = this.dmPossuiInversor;
        this.dmPossuiInversor = dmPossuiInversor;
        changeSupport.firePropertyChange("dmPossuiInversor", oldValue, dmPossuiInversor);
    }

    public Double getQtCargaMaxima() {
        return this.qtCargaMaxima;
    }

    public void setQtCargaMaxima(Double qtCargaMaxima) {
        Double oldValue = this.qtCargaMaxima;
        this.qtCargaMaxima = qtCargaMaxima;
        changeSupport.firePropertyChange("qtCargaMaxima", oldValue, qtCargaMaxima);
    }

    public Double getNrTemperatura() {
        return this.nrTemperatura;
    }

    public void setNrTemperatura(Double nrTemperatura) {
        Double oldValue = this.nrTemperatura;
        this.nrTemperatura = nrTemperatura;
        // The temperature is stored as a Double. This setter does not read dmControlaTemperatura.
        changeSupport.firePropertyChange("nrTemperatura", oldValue, nrTemperatura);
    }

    public Integer getNrEndFinalLeitura() {
        return this.nrEndFinalLeitura;
    }

    public void setNrEndFinalLeitura(Integer nrEndFinalLeitura) {
        Integer oldValue = this.nrEndFinalLeitura;
        this.nrEndFinalLeitura = nrEndFinalLeitura;
        changeSupport.firePropertyChange("nrEndFinalLeitura", oldValue, nrEndFinalLeitura);
    }

    public Integer getNrEnderecoModBus() {
        return this.nrEnderecoModBus;
    }

    public void setNrEnderecoModBus(Integer nrEnderecoModBus) {
        Integer oldValue = this.nrEnderecoModBus;
        this.nrEnderecoModBus = nrEnderecoModBus;
        changeSupport.firePropertyChange("nrEnderecoModBus", oldValue, nrEnderecoModBus);
    }

    public String getNrEnderecoIp() {
        return this.nrEnderecoIp;
    }

    public void setNrEnderecoIp(String nrEnderecoIp) {
        String oldValue = this.nrEnderecoIp;
        this.nrEnderecoIp = nrEnderecoIp;
        changeSupport.firePropertyChange("nrEnderecoIp", oldValue, nrEnderecoIp);
    }

    public Maquina getMaquina() {
        return maquina;
    }

    public void setMaquina(Maquina maquina) {
        Maquina oldValue = this.maquina;
        this.maquina = maquina;
        // Fires under the name maquina. Listeners that filter by property name must use this exact
        // string.
        changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }


    @Override
    public Empresa getEmpresa() {
        return empresa;
    }

    @Override
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // Fires under the name empresa, so listeners registered through the inherited change
        // support get changes made through this override.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @Override
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    @Override
    public void setEstruturaGerencial(EstruturaGerencial gerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = gerencial;
        // The parameter is named gerencial, but the event property is estruturaGerencial, which is
        // the name listeners must filter on.
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, gerencial);
    }

    public String getDmControlaTemperatura() {
        return dmControlaTemperatura;
    }

    public void setDmControlaTemperatura(String dmControlaTemperatura) {
        String oldValue = this.dmControlaTemperatura;
        this.dmControlaTemperatura = dmControlaTemperatura;
        changeSupport.firePropertyChange("dmControlaTemperatura", oldValue, dmControlaTemperatura);

    }

    public Integer getNrIntervaloTempo() {
        return nrIntervaloTempo;
    }

    public void setNrIntervaloTempo(Integer nrIntervaloTempo) {
        Integer oldValue = this.nrIntervaloTempo;
        this.nrIntervaloTempo = nrIntervaloTempo;
        changeSupport.firePropertyChange("nrIntervaloTempo", oldValue, nrIntervaloTempo);

    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Uses instanceof, so a subclass instance with the same idMaquina also counts as equal.
        if (!(o instanceof Fulao)) {
            return false;
        }

        Fulao castedObj = (Fulao) o;

        // Both ids must be non-null. When either is null the result is false even if every other
        // field matches, so an unsaved Fulao equals only itself.
        if (this.getIdMaquina() != null && castedObj.getIdMaquina() != null) {
            return this.getIdMaquina().equals(castedObj.getIdMaquina());
        }
        return false;
    }

    /**
     * Rests on idMaquina alone, the same field equals reads, so equal instances always hash
     * alike.
     */
    @Override
    public int hashCode() {
        return getIdMaquina() == null ? 0 : getIdMaquina().hashCode();
    }

    @Override
    public String toString() {

        // Lists most settings in field order. empresa, estruturaGerencial, maquina and
        // cdFulaoIntegracao are left out, so the output never reaches into related objects.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[").append("Fulao:");
        buffer.append(" dmTipoFulao: ");
        buffer.append(this.dmTipoFulao);
        buffer.append(" dmLaboratorio: ");
        buffer.append(this.dmLaboratorio);
        buffer.append(" nrEndInicialLeitura: ");
        buffer.append(this.nrEndInicialLeitura);
        buffer.append(" qtVolumeMaximo: ");
        buffer.append(this.qtVolumeMaximo);
        buffer.append(" dmSituacao: ");

        buffer.append(" nrEndInicialEscrita: ");
        buffer.append(this.nrEndInicialEscrita);
        buffer.append(" dmPossuiDreno: ");
        buffer.append(this.dmPossuiDreno);
        buffer.append(" nrEndFinalEscrita: ");
        buffer.append(this.nrEndFinalEscrita);
        buffer.append(" dmPossuiInversor: ");
        buffer.append(this.dmPossuiInversor);
        buffer.append(" qtCargaMaxima: ");
        buffer.append(this.qtCargaMaxima);
        buffer.append(" dmControlaTemperatura: ");
        buffer.append(this.dmControlaTemperatura);
        buffer.append(" nrTemperatura: ");
        buffer.append(this.nrTemperatura);
        buffer.append(" nrEndFinalLeitura: ");
        buffer.append(this.nrEndFinalLeitura);
        buffer.append(" nrEnderecoModBus: ");
        buffer.append(this.nrEnderecoModBus);
        buffer.append(" nrEnderecoIp: ");
        buffer.append(this.nrEnderecoIp);
        buffer.append(" nrIntervaloTempo: ");
        buffer.append(this.nrIntervaloTempo);
        buffer.append(" dmIntegracaoHuni: ");
        buffer.append(this.dmIntegracaoHuni);
        buffer.append(" txDiretorioOrigem: ");
        buffer.append(this.txDiretorioOrigem);
        buffer.append(" txDiretorioDestino: ");
        buffer.append(this.txDiretorioDestino);
        buffer.append(" txNomeArquivo: ");
        buffer.append(this.txNomeArquivo);

        buffer.append("]");

        return buffer.toString();
    }

    public String getCdFulaoIntegracao() {
        return cdFulaoIntegracao;
    }

    public void setCdFulaoIntegracao(String cdFulaoIntegracao) {
        String oldValue = this.cdFulaoIntegracao;
        this.cdFulaoIntegracao = cdFulaoIntegracao;
        // Uses the same fire-after-assign order as the other setters, so listeners see the code
        // already updated.
        changeSupport.firePropertyChange("cdFulaoIntegracao", oldValue, cdFulaoIntegracao);
    }
}
