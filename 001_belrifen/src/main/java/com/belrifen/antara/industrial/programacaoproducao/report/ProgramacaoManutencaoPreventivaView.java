package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.enums.PeriodicidadeEnum;

import java.io.Serializable;

/**
 *
 * Classe destinada a apresentar os dados da programação de manutenção preventiva
 */
public class ProgramacaoManutencaoPreventivaView implements Serializable {

    /**
     * Numeric id of the machine, kept next to its code and name, so rows can be matched by id and
     * shown by code or name.
     */
    private Integer idMaquina;
    private String cdMaquina;
    private String nmMaquina;
    /**
     * Code and name of the preventive maintenance event planned for this machine.
     */
    private String cdEventoManutencao;
    private String nmEventoManutencao;
    /**
     * How often the event repeats; it is read together with minutos to plan the stop.
     */
    private PeriodicidadeEnum periodicidade;
    /**
     * Duration of the event in minutes; a Long, so null means not informed rather than zero.
     */
    private Long minutos;

    /**
     * Gets Integer idMaquina
     * Id maquina
     */
    public Integer getIdMaquina() {
        return idMaquina;
    }
    public void setIdMaquina(Integer idMaquina) {
        this.idMaquina = idMaquina;
    }

    /**
     * Gets String cdMaquina
     * Codigo maquina
     */
    public String getCdMaquina() {
        return cdMaquina;
    }
    public void setCdMaquina(String cdMaquina) {
        this.cdMaquina = cdMaquina;
    }

    /**
     * Gets String nmMaquina
     * Nome maquina
     */
    public String getNmMaquina() {
        return nmMaquina;
    }
    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    /**
     * Gets String cdEventoManutencao
     * Codigo evento manutencao
     */
    public String getCdEventoManutencao() {
        return cdEventoManutencao;
    }
    public void setCdEventoManutencao(String cdEventoManutencao) {
        this.cdEventoManutencao = cdEventoManutencao;
    }

    /**
     * Gets String nmEventoManutencao
     * Nome evento manutencao
     */
    public String getNmEventoManutencao() {
        return nmEventoManutencao;
    }
    public void setNmEventoManutencao(String nmEventoManutencao) {
        this.nmEventoManutencao = nmEventoManutencao;
    }

    /**
     * Gets Long minutos
     * minutos
     */
    public Long getMinutos() {
        return minutos;
    }
    public void setMinutos(Long minutos) {
        this.minutos = minutos;
    }

    /**
     * Gets PeriodicidadeEnum do evento
     * PeriodicidadeEnum do evento
     */
    public PeriodicidadeEnum getPeriodicidade() {
        return periodicidade;
    }
    public void setPeriodicidade(PeriodicidadeEnum periodicidade) {
        this.periodicidade = periodicidade;
    }

}
