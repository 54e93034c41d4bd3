/*
 * Holds one document: its id, the id of its source record, its type, its date-time and its normal
 * or cancelled situation. The static criaDataHoraDocumentoComBaseDataStamp builds a document
 * date-time from a calendar date plus the time of day of a stamp. The public static
 * documentadorRunning flag is shared by every caller in the JVM and decides whether past dates
 * keep that time or are moved to the end of their day.
 */
package com.belrifen.antara.documento.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class Documento implements Serializable {

	private Long idDocumento;
	/**
	 * DocumentoDAO.queryDocumentoAtivo finds the normal document of a given type by this value.
	 */
	private Long idSource;
	private TipoDocumentoEnum dmTipoDocumento;
	/**
	 * DocumentoDAO's cost queries bound movements by this date-time, either strictly before it or
	 * at it.
	 */
	private LocalDateTime dtHr;
	private NormalCancelado dmSituacao;
	
	/* While true, document dates are kept as given by criaDataHoraDocumentoComBaseDataStamp */
	public static boolean documentadorRunning = false;

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	public Long getIdSource() {
		return idSource;
	}

	public void setIdSource(Long idSource) {
		this.idSource = idSource;
	}

	public TipoDocumentoEnum getDmTipoDocumento() {
		return dmTipoDocumento;
	}

	public void setDmTipoDocumento(TipoDocumentoEnum dmTipoDocumento) {
		this.dmTipoDocumento = dmTipoDocumento;
	}

	public LocalDateTime getDtHr() {
		return dtHr;
	}

	public void setDtHr(LocalDateTime dtHr) {
		this.dtHr = dtHr;
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalCancelado dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Documento [idDocumento=");
		builder.append(idDocumento);
		builder.append(", idSource=");
		builder.append(idSource);
		builder.append(", dmTipoDocumento=");
		builder.append(dmTipoDocumento);
		builder.append(", dtHr=");
		builder.append(dtHr);
		builder.append(", dmSituacao=");
		builder.append(dmSituacao);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Year, month and day come from localDate, and hour, minute, second and millisecond come from
	 * dataStamp. With the flag false, a date three days before today and a stamp of 10:15:30.250
	 * give 23:59:59.000 on that same date, while today or a later date keeps 10:15:30.250. With
	 * the flag true, the combined value is returned unchanged.
	 */
	public static LocalDateTime criaDataHoraDocumentoComBaseDataStamp(LocalDate localDate, Date dataStamp) {
		LocalTime hrDataStamp = DateUtils.convertDateToLocalTime(dataStamp);
		LocalDateTime dtHr = new LocalDateTime(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth(),
				hrDataStamp.getHourOfDay(), hrDataStamp.getMinuteOfHour(), hrDataStamp.getSecondOfMinute(), hrDataStamp.getMillisOfSecond());
		
		/* While the Documentador is running, the document date is not converted */
		if (!Documento.documentadorRunning) {
			/* A date before today is replaced by the start of the next day minus 1 second */
			if (dtHr.toLocalDate().isBefore(new LocalDate())) {
				// The start of the next day minus one second lands on 23:59:59 of the same date,
				// so the stamp's milliseconds are dropped.
				DateTime dateAtEndOfDay = dtHr
						.toLocalDate()
						.plusDays(1)		
						.toDateTimeAtStartOfDay()
						.minusSeconds(1);
				dtHr = dateAtEndOfDay.toLocalDateTime();
			}
		}
		return dtHr;
	}
}
