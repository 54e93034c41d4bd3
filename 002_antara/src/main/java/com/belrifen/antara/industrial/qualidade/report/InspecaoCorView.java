package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.enums.SituacaoTesteFisico;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Flat row of one color inspection, read by the report through its getters. The Tx getters format
 * stored values as text and do no conversion back.
 */
public class InspecaoCorView implements Serializable{
	
        private Integer       cdSetor		 ;
	private String        nmSetor		 ;
        private String	cdMaquina	 ;
	private String 	nmMaquina	 ;
        private Integer 	cdFuncionario 	 ;
	private String  nmFuncionario    ;
	private Integer  cdCliente       ;
	private String nmCliente        ;
	private Integer     cdOperacao    ;
	private String nmOperacao       ;
        private String  cdArtigo	 ;
	private String  nmArtigo	 ;
        private String  cdCor		 ;
	private String  nmCor		 ;
        private String  cdLuz	       	 ;
	private String  nmLuz	       	 ;

        private Integer  idOrdemProducao	 ;
	private String   txOrdemProducao 	 ;
	private LocalDate   dataColeta        	 ;
	private LocalTime   horaColeta        	 ;
	/**
	 * The three delta values start at 0 in the constructor, so a row whose deltas were never set
	 * prints 0 rather than empty.
	 */
	private Double   vlDL                 ;
	private Double   vlDa                 ;
	private Double   vlDb                 ;
        private SituacaoTesteFisico situacao ;
	private String   txObservacao        ;

	/**
	 * @return Returns the cdSetor.
	 */
	public Integer getCdSetor() {
		return cdSetor;
	}

	/**
	 * @param cdSetor
	 *            The cdSetor to set.
	 */
	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}

	/**
	 * @return Returns the nmSetor.
	 */
	public String getNmSetor() {
		return nmSetor;
	}

	/**
	 * @param nmSetor
	 *            The nmSetor to set.
	 */
	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

    /**
     * @return Returns the cdMaquina.
     */
    public String getCdMaquina() {
        return cdMaquina;
    }
    /**
     * @param cdMaquina The cdMaquina to set.
     */
    public void setCdMaquina(String cdMaquina) {
        this.cdMaquina = cdMaquina;
    }
    /**
     * @return Returns the nmMaquina.
     */
    public String getNmMaquina() {
        return nmMaquina;
    }
    /**
     * @param nmMaquina The nmMaquina to set.
     */
    public void setNmMaquina(String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }
    /**
     * @return Returns the cdLuz.
     */
    public String getCdLuz() {
        return cdLuz;
    }
    /**
     * @param cdLuz The cdLuz to set.
     */
    public void setCdLuz(String cdLuz) {
        this.cdLuz = cdLuz;
    }
    /**
     * @return Returns the nmLuz.
     */
    public String getNmLuz() {
        return nmLuz;
    }
    /**
     * @param nmLuz The nmLuz to set.
     */
    public void setNmLuz(String nmLuz) {
        this.nmLuz = nmLuz;
    }
    /**
     * @return Returns the cdArtigo.
     */
    public String getCdArtigo() {
        return cdArtigo;
    }
    /**
     * @param cdArtigo The cdArtigo to set.
     */
    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }
    /**
     * @return Returns the nmArtigo.
     */
    public String getNmArtigo() {
        return nmArtigo;
    }
    /**
     * @param nmArtigo The nmArtigo to set.
     */
    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }
    /**
     * @return Returns the cdCor.
     */
    public String getCdCor() {
        return cdCor;
    }
    /**
     * @param cdCor The cdCor to set.
     */
    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }
    /**
     * @return Returns the nmCor.
     */
    public String getNmCor() {
        return nmCor;
    }
    /**
     * @param nmCor The nmCor to set.
     */
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    /**
	 * @return Returns the cdFuncionario.
	 */
	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	/**
	 * @param cdFuncionario
	 *            The cdFuncionario to set.
	 */
	public void setCdFuncionario(Integer cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}

	/**
	 * @return Returns the nmFuncionario.
	 */
	public String getNmFuncionario() {
		return nmFuncionario;
	}

	/**
	 * @param nmFuncionario
	 *            The nmFuncionario to set.
	 */
	public void setNmFuncionario(String nmFuncionario) {
		this.nmFuncionario = nmFuncionario;
	}

    /**
     * @return Returns the cdCliente.
     */
    public Integer getCdCliente() {
        return cdCliente;
    }
    /**
     * @param cdCliente The cdCliente to set.
     */
    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }
    /**
     * @return Returns the nmCliente.
     */
    public String getNmCliente() {
        return nmCliente;
    }
    /**
     * @param nmCliente The nmCliente to set.
     */
    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    /**
     * @return Returns the cdOperacao.
     */
    public Integer getCdOperacao() {
        return cdOperacao;
    }
    /**
     * @param cdOperacao The cdOperacao to set.
     */
    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }
    /**
     * @return Returns the nmOperacao.
     */
    public String getNmOperacao() {
        return nmOperacao;
    }
    /**
     * @param nmOperacao The nmOperacao to set.
     */
    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    /**
	 * @return Returns the idOrdemProducao.
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao The idOrdemProducao to set.
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	/**
	 * @return Returns the dataColeta.
	 */
	public LocalDate getDataColeta() {
		return dataColeta;
	}

	/**
	 * @param dataColeta
	 *            The dataColeta to set.
	 */
	public void setDataColeta(LocalDate dataColeta) {
		this.dataColeta = dataColeta;
	}

    /**
     * @return Returns the horaColeta.
     */
    public LocalTime getHoraColeta() {
        return horaColeta;
    }
    /**
     * @param horaColeta The horaColeta to set.
     */
    public void setHoraColeta(LocalTime horaColeta) {
        this.horaColeta = horaColeta;
    }
    /**
     * @return Returns the vlDL.
     */
    public Double getVlDL() {
        return vlDL;
    }
    /**
     * @param vlDL The vlDL to set.
     */
    public void setVlDL(Double vlDL) {
        this.vlDL = vlDL;
    }
    /**
     * @return Returns the vlDa.
     */
    public Double getVlDa() {
        return vlDa;
    }
    /**
     * @param vlDa The vlDa to set.
     */
    public void setVlDa(Double vlDa) {
        this.vlDa = vlDa;
    }
    /**
     * @return Returns the vlDb.
     */
    public Double getVlDb() {
        return vlDb;
    }
    /**
     * @param vlDb The vlDb to set.
     */
    public void setVlDb(Double vlDb) {
        this.vlDb = vlDb;
    }
    /**
	 * @return Returns the txOrdemProducao.
	 */
	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}
	/**
	 * @param txOrdemProducao The txOrdemProducao to set.
	 */
	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}


	/**
	 * @return Returns the txObservacao.
	 */
	public String getTxObservacao() {
		return txObservacao;
	}
	/**
	 * @param txObservacao The txObservacao to set.
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	/**
	 * Formats the date in the JVM default locale's medium style, so the same date prints
	 * differently on machines with different locales.
	 */
	public String getTxDataColeta() {
		   return DateTimeFormat.mediumDate().print(getDataColeta());
	}

	/**
	 * horaColeta must be set before this is called, or it throws NullPointerException. Hour and
	 * minute are not zero-padded, so 09:05 prints as "9:5".
	 */
	public String getTxHoraColeta() {
       return getHoraColeta().getHourOfDay() + ":" + getHoraColeta().getMinuteOfHour();
	}

    /**
     * Situacao do teste fisico
     * @return Returns the situacao.
     */
    public SituacaoTesteFisico getSituacao() {
        return situacao;
    }
    /**
     * Situacao do teste fisico
     * @param situacao The situacao to set.
     */
    public void setSituacao(SituacaoTesteFisico situacao) {
        this.situacao = situacao;
    }

	/**
	 * situacao must be set before this is called, or it throws NullPointerException. The text is
	 * whatever the enum's toString returns.
	 */
	public String getTxSituacao() {
		return getSituacao().toString();
	}

   
    /**
     * Only nmSetor is included, so two rows from the same sector print alike.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[InspecaoCorView:");
        buffer.append(" nmSetor: ");
        buffer.append(this.nmSetor);                
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * The deltas default to 0 here while every other field stays null until a setter runs.
     */
    public InspecaoCorView() {
        super();
        this.vlDa = 0d;
	this.vlDb = 0d;
	this.vlDL = 0d;
    }
}
