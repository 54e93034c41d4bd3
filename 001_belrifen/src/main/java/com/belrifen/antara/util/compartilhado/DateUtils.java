package com.belrifen.antara.util.compartilhado;

import com.belrifen.resources.DefaultMessages;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;

/**
 * Date helpers of the program: conversions between java.util.Date and the Joda types, month and
 * week arithmetic, and the fixed text forms the program exchanges ("dd/MM/yyyy" and the
 * "dd/MM/yyyy/HH/mm/ss" form that convertString writes and convertData reads).
 */
public final class DateUtils {

	/**
	 * Same value as the Calendar field, for use as the field argument of add.
	 */
	public static final int MONTH = Calendar.MONTH;
	public static final int DAY_OF_MONTH = Calendar.DAY_OF_MONTH;

	private static final String FORMATO_DATA = "dd/MM/yyyy";
	private static final String FORMATO_DATA_HORA = "dd/MM/yyyy/HH/mm/ss";

	/**
	 * Message keys, index 0 = January as in Calendar.MONTH; mesPorExtenso resolves them through
	 * DefaultMessages.
	 */
	private static final String[] MESES = {"JANEIRO", "FEVEREIRO", "MARCO", "ABRIL", "MAIO", "JUNHO", "JULHO",
			"AGOSTO", "SETEMBRO", "OUTUBRO", "NOVEMBRO", "DEZEMBRO"};

	/** Indexed by Calendar.DAY_OF_WEEK (1 = Sunday). */
	private static final String[] DIAS_SEMANA = {null, "DOMINGO", "SEGUNDA", "TERCA", "QUARTA", "QUINTA", "SEXTA",
			"SABADO"};

	/**
	 * Shared by every caller in the JVM and starts as the server zone; only the convertString
	 * variant with serverTimeZone false reads it.
	 */
	private static TimeZone displayTimeZone = TimeZone.getDefault();

	private DateUtils() {
	}

	/**
	 * Applies to all later calls from any thread. A null zone ends up as the server zone, because
	 * convertString falls back to TimeZone.getDefault().
	 */
	public static void setDisplayTimezone(TimeZone timeZone) {
		displayTimeZone = timeZone;
	}

	// ---- conversions

	public static LocalDate convertDateToLocalDate(Date date) {
		// Fields are read in the JVM default zone, so the same instant can give another day on a
		// server with another zone.
		return date == null ? null : LocalDate.fromDateFields(date);
	}

	public static LocalDateTime convertDateToLocalDateTime(Date date) {
		return date == null ? null : LocalDateTime.fromDateFields(date);
	}

	/** Without a date, the time now (as Joda takes a null instant): e.g. a document of a record not yet stamped. */
	public static LocalTime convertDateToLocalTime(Date date) {
		return date == null ? new LocalTime() : LocalTime.fromDateFields(date);
	}

	public static Date convertLocalDateToDate(LocalDate date) {
		// Midnight in the default zone; on a day whose midnight is skipped by daylight saving,
		// Joda gives the first valid instant instead.
		return date == null ? null : date.toDateTimeAtStartOfDay().toDate();
	}

	public static Date convertLocalDateTimeToDate(LocalDateTime date) {
		return date == null ? null : date.toDate();
	}

	public static Calendar convertLocalDateToCalendar(LocalDate date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(convertLocalDateToDate(date));
		return calendar;
	}

	public static LocalDateTime convertLocalDateToLocalDateTime(LocalDate date) {
		return date == null ? null : date.toLocalDateTime(LocalTime.MIDNIGHT);
	}

	public static LocalDateTime convertLocalDateToLocalDateTime(LocalDate date, int hora, int minuto, int segundo) {
		return date == null ? null : date.toLocalDateTime(new LocalTime(hora, minuto, segundo));
	}

	/**
	 * The current moment when the date is today, otherwise the start of the date.
	 */
	public static LocalDateTime convertLocalDateToLocalDateTimeCheckDataAtual(LocalDate date, LocalDateTime agora) {
		if (date == null) {
			return null;
		}
		// agora must not be null when date is set. Only the day is compared: for 2024-03-05 with
		// agora 2024-03-05T14:30 the result is agora; for 2024-03-04 it is 2024-03-04T00:00.
		return date.equals(agora.toLocalDate()) ? agora : convertLocalDateToLocalDateTime(date);
	}

	/**
	 * The day of the date with the time of day of the hour.
	 */
	public static LocalDateTime convertLocalDateAndDateToLocalDateTime(LocalDate date, Date hora) {
		if (date == null) {
			return null;
		}
		// Only the time of day of hora is used; its own day is dropped. A null hora gives
		// midnight.
		return date.toLocalDateTime(hora == null ? LocalTime.MIDNIGHT : LocalTime.fromDateFields(hora));
	}

	public static DateTime convertLocalDateAndDateToDateTime(LocalDate date, Date hora) {
		LocalDateTime localDateTime = convertLocalDateAndDateToLocalDateTime(date, hora);
		// Goes through the gap handling so a time skipped by daylight saving moves forward instead
		// of throwing.
		return localDateTime == null ? null : getDateTimeLimitandoPeloHorarioDeVerao(localDateTime);
	}

	public static LocalDateTime createLocalDateTime(LocalDate date, LocalTime time) {
		if (date == null) {
			return null;
		}
		return date.toLocalDateTime(time == null ? LocalTime.MIDNIGHT : time);
	}

	/**
	 * The day of the first date with the time of day of the second.
	 */
	public static Date convertDiaMesAno(Date hora, Date dia) {
		if (hora == null || dia == null) {
			// With one side null the other is returned unchanged, its own day and time included;
			// both null gives null.
			return hora == null ? dia : hora;
		}
		return LocalDate.fromDateFields(dia).toLocalDateTime(LocalTime.fromDateFields(hora)).toDate();
	}

	/**
	 * The wall-clock time read in the "from" zone, as it reads in the "to" zone.
	 */
	public static LocalDateTime convertTimeZoneLocalDateTime(LocalDateTime date, TimeZone from, TimeZone to) {
		// Any null returns the input unconverted. Example: 10:00 read in GMT-03:00 reads 13:00 in
		// GMT.
		if (date == null || from == null || to == null) {
			return date;
		}
		DateTime instant = date.toDateTime(DateTimeZone.forTimeZone(from));
		return instant.withZone(DateTimeZone.forTimeZone(to)).toLocalDateTime();
	}

	/**
	 * The server moment as it reads on the client's clock.
	 */
	public static LocalDateTime getLocalDateTimeWithTimeZoneClient(Date date, TimeZone timeZoneClient) {
		if (date == null) {
			return null;
		}
		// Without a client zone the server zone is used, and the result is the server's own wall
		// clock.
		DateTimeZone zone = timeZoneClient == null ? DateTimeZone.getDefault() : DateTimeZone.forTimeZone(timeZoneClient);
		return new DateTime(date, zone).toLocalDateTime();
	}

	/**
	 * A local time skipped when daylight saving time starts is moved to the first valid instant after
	 * it.
	 */
	public static DateTime getDateTimeLimitandoPeloHorarioDeVerao(LocalDateTime date) {
		// Conversion and gap check both use the default zone, so they agree on where the gap is.
		try {
			return date.toDateTime();
		} catch (IllegalInstantException e) {
			LocalDateTime next = date;
			while (DateTimeZone.getDefault().isLocalDateTimeGap(next)) {
				// Steps a minute at a time and clears seconds and millis: 00:30:15 on a day the
				// clock jumps from 00:00 to 01:00 becomes 01:00:00.
				next = next.plusMinutes(1).withSecondOfMinute(0).withMillisOfSecond(0);
			}
			return next.toDateTime();
		}
	}

	public static long getMillis(LocalDate date) {
		return date.toDateTimeAtStartOfDay().getMillis();
	}

	// ---- text forms

	/**
	 * Reads "dd/MM/yyyy/HH/mm/ss" (or "dd/MM/yyyy").
	 */
	public static Date convertData(String data) {
		// Blank text gives null; any other bad text throws IllegalArgumentException.
		if (data == null || data.trim().length() == 0) {
			return null;
		}
		String texto = data.trim();
		try {
			// "dd/MM/yyyy" is exactly 10 characters, so anything longer is read as the date-time
			// form. Non-lenient: "31/02/2020" is rejected. A new formatter per call, as
			// SimpleDateFormat is not safe to share between threads.
			SimpleDateFormat format = new SimpleDateFormat(texto.length() > 10 ? FORMATO_DATA_HORA : FORMATO_DATA);
			format.setLenient(false);
			return format.parse(texto);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data invalida: " + data, e);
		}
	}

	public static Date convertData(String data, boolean truncated) {
		Date date = convertData(data);
		return truncated ? truncatedDate(date) : date;
	}

	public static LocalDate convertDataFromDiaMesAno(String data, String separador) {
		if (data == null) {
			return null;
		}
		// The separator is a regular expression, so "." or "|" must be escaped. Order is day,
		// month, year: "05/03/2020" with "/" gives 2020-03-05. Fewer than three parts, non-numbers
		// or an impossible date throw.
		String[] partes = data.trim().split(separador);
		return new LocalDate(Integer.parseInt(partes[2].trim()), Integer.parseInt(partes[1].trim()),
				Integer.parseInt(partes[0].trim()));
	}

	public static String convertString(Date date) {
		// Only the day, in the default zone; not the long form convertData also reads.
		return date == null ? null : new SimpleDateFormat(FORMATO_DATA).format(date);
	}

	/**
	 * "dd/MM/yyyy/HH/mm/ss" in the given zone; truncated gives midnight.
	 */
	public static String convertString(Date date, boolean truncated, TimeZone timeZone) {
		if (date == null) {
			return null;
		}
		// The literal "/00/00/00" keeps the text at 19 characters, so convertData reads it with
		// the date-time pattern as midnight.
		SimpleDateFormat format = new SimpleDateFormat(truncated ? FORMATO_DATA + "/00/00/00" : FORMATO_DATA_HORA);
		format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
		return format.format(date);
	}

	/**
	 * As above, in the server's zone or, with serverTimeZone false, in the display zone.
	 */
	public static String convertString(Date date, boolean truncated, boolean serverTimeZone) {
		return convertString(date, truncated, serverTimeZone ? TimeZone.getDefault() : displayTimeZone);
	}

	/**
	 * "dd/MM/yyyy HH:mm:ss", or "dd/MM/yyyy HH:mm" without the seconds; only the date without time.
	 */
	public static String convertStringComHorario(Date date, boolean comHorario, boolean comSegundos) {
		if (date == null) {
			return null;
		}
		// Without the time, comSegundos is ignored.
		String pattern = !comHorario ? FORMATO_DATA : comSegundos ? FORMATO_DATA + " HH:mm:ss" : FORMATO_DATA + " HH:mm";
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parseDate(String data, String pattern) {
		if (data == null) {
			return null;
		}
		try {
			// Lenient, unlike convertData: with "dd/MM/yyyy", "32/01/2020" reads as 1 February
			// 2020.
			return new SimpleDateFormat(pattern).parse(data);
		} catch (ParseException e) {
			throw new IllegalArgumentException("Data invalida: " + data, e);
		}
	}

	public static LocalDate parseLocalDate(String data, String pattern) {
		return data == null ? null : DateTimeFormat.forPattern(pattern).parseLocalDate(data);
	}

	public static DateFormat dateFormatLocale() {
		return DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
	}

	/**
	 * e.g. "5 de março de 2020", with the given connective.
	 */
	public static String dataPorExtenso(Date date, String conectivo) {
		// Throws on a null date. The month is passed 0-based, hence the minus one.
		LocalDate data = LocalDate.fromDateFields(date);
		return data.getDayOfMonth() + " " + conectivo + " " + mesPorExtenso(data.getMonthOfYear() - 1).toLowerCase()
				+ " " + conectivo + " " + data.getYear();
	}

	/**
	 * Month name, from a month index starting at 0.
	 */
	public static String mesPorExtenso(int mes) {
		return mesPorExtenso(mes, Locale.getDefault());
	}

	public static String mesPorExtenso(int mes, Locale locale) {
		// floorMod wraps the index: 12 gives JANEIRO, -1 gives DEZEMBRO.
		return DefaultMessages.get(MESES[Math.floorMod(mes, 12)], locale);
	}

	/**
	 * Month name, from a month number from 1 to 12.
	 */
	public static String mesPorExtensoLocalDate(int mes) {
		return mesPorExtenso(mes - 1);
	}

	/**
	 * The message key of the day of week (1 = Sunday ... 7 = Saturday).
	 */
	public static String diaSemanaPorExtenso(int diaSemana) {
		// 0 gives null; values outside 0 to 7 throw ArrayIndexOutOfBoundsException.
		return DIAS_SEMANA[diaSemana];
	}

	public static String diaSemanaPorExtenso(int diaSemana, boolean traduzido) {
		return traduzido ? DefaultMessages.get(DIAS_SEMANA[diaSemana]) : DIAS_SEMANA[diaSemana];
	}

	/**
	 * Minutes as "HH:mm".
	 */
	public static String formatHorasTrabalhadas(Double minutos) {
		return formatHorasTrabalhadas(minutos == null ? 0d : minutos.doubleValue(), false);
	}

	public static String formatHorasTrabalhadas(double minutos, boolean comSegundos) {
		// Rounded to the nearest second: 90.5 minutes is 5430 seconds, "01:30" or "01:30:30".
		return formatHorasTrabalhadasFromSegundos((int) Math.round(minutos * 60), comSegundos);
	}

	/**
	 * Seconds as "HH:mm" or "HH:mm:ss"; hours may pass 24.
	 */
	public static String formatHorasTrabalhadasFromSegundos(int segundos, boolean comSegundos) {
		// Sign is taken before the absolute value: -90 seconds gives "-00:01". Hours are not
		// capped, 100 hours prints "100:00".
		String sinal = segundos < 0 ? "-" : "";
		int total = Math.abs(segundos);
		int horas = total / 3600;
		int minutos = (total % 3600) / 60;
		String texto = sinal + (horas < 10 ? "0" : "") + horas + ":" + (minutos < 10 ? "0" : "") + minutos;
		if (comSegundos) {
			int resto = total % 60;
			texto += ":" + (resto < 10 ? "0" : "") + resto;
		}
		return texto;
	}

	// ---- truncation and fields

	public static Date truncatedDate(Date date) {
		return date == null ? null : LocalDate.fromDateFields(date).toDateTimeAtStartOfDay().toDate();
	}

	public static Date truncated(Date date) {
		return truncatedDate(date);
	}

	public static Date truncatedToday() {
		return truncatedDate(new Date());
	}

	public static Calendar truncatedCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(truncatedDate(date));
		return calendar;
	}

	public static Date retornaPrimeiraHoraDoDia(Date date) {
		return truncatedDate(date);
	}

	public static Date retornaUltimaHoraDoDia(Date date) {
		return date == null ? null : retornaUltimaHoraDoDia(LocalDate.fromDateFields(date));
	}

	public static Date retornaUltimaHoraDoDia(LocalDate date) {
		// The last millisecond of the day, so an inclusive upper bound covers the whole day.
		return date == null ? null : date.toLocalDateTime(new LocalTime(23, 59, 59, 999)).toDate();
	}

	public static Date add(Date date, int field, int amount) {
		// Calendar carries overflow into the next field: 31 January plus one MONTH gives the last
		// day of February.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return calendar.getTime();
	}

	public static Date buscaProximoDia(Date date) {
		return add(date, Calendar.DAY_OF_MONTH, 1);
	}

	public static Date buscaDiaAnterior(Date date) {
		return add(date, Calendar.DAY_OF_MONTH, -1);
	}

	public static Integer retornaAno(LocalDate date) {
		return date.getYear();
	}

	public static Integer retornaAno(Date date) {
		return retornaAno(LocalDate.fromDateFields(date));
	}

	public static Integer retornaMes(LocalDate date) {
		return date.getMonthOfYear();
	}

	/**
	 * yyyyMM, e.g. 202403.
	 */
	public static Integer retornaAnoMes(LocalDate date) {
		return date.getYear() * 100 + date.getMonthOfYear();
	}

	public static Integer getCdMesAnoFromDate(LocalDate date) {
		return date == null ? null : retornaAnoMes(date);
	}

	/**
	 * First day of the month of a yyyyMM code.
	 */
	public static LocalDate getDateFromCdMesAno(Integer cdMesAno) {
		// 202403 gives 2024-03-01; a month part outside 1 to 12 makes Joda throw.
		return cdMesAno == null ? null : new LocalDate(cdMesAno / 100, cdMesAno % 100, 1);
	}

	public static Integer getBimestre(LocalDate date) {
		// May: (5 - 1) / 2 + 1 = 3.
		return (date.getMonthOfYear() - 1) / 2 + 1;
	}

	public static Integer getTrimestre(LocalDate date) {
		return (date.getMonthOfYear() - 1) / 3 + 1;
	}

	public static Integer getSemestre(LocalDate date) {
		return (date.getMonthOfYear() - 1) / 6 + 1;
	}

	/**
	 * Day of week as Calendar numbers it: 1 = Sunday ... 7 = Saturday.
	 */
	public static Integer buscaDiaSemana(LocalDate date) {
		// Joda numbers Monday 1 to Sunday 7; % 7 + 1 maps Sunday 7 to 1, Monday to 2, Saturday 6
		// to 7.
		return date.getDayOfWeek() % 7 + 1;
	}

	public static Integer buscaDiaSemana(Date date) {
		return buscaDiaSemana(LocalDate.fromDateFields(date));
	}

	/**
	 * ISO week of the year.
	 */
	public static Integer buscaNrSemanaAno(LocalDate date) {
		// Week-based year: 2021-01-01 is in week 53 of 2020.
		return date.getWeekOfWeekyear();
	}

	public static Integer buscaNrSemanaAno(Date date) {
		return buscaNrSemanaAno(LocalDate.fromDateFields(date));
	}

	/**
	 * The number of the last ISO week of the year (52 or 53).
	 */
	public static int buscaUltimaSemanaAno(int ano) {
		// 28 December always lies in the last ISO week of its year.
		return new LocalDate(ano, 12, 28).getWeekOfWeekyear();
	}

	/**
	 * Monday of the week of the date.
	 */
	public static LocalDate getPrimeiroDiaSemana(LocalDate date) {
		// ISO weeks start on Monday, so a Sunday gives the Monday six days earlier.
		return date.withDayOfWeek(DateTimeConstants.MONDAY);
	}

	public static LocalDate buscaDataInicialSemana(LocalDate date) {
		return getPrimeiroDiaSemana(date);
	}

	public static LocalDate buscaDataFinalSemana(LocalDate date) {
		return date.withDayOfWeek(DateTimeConstants.SUNDAY);
	}

	/**
	 * The date itself or the latest earlier date that falls on the day of week (1 = Sunday).
	 */
	public static Date getDataMenorOuIgualNoDiaDaSemana(Date date, Integer diaSemana) {
		// diaSemana must be 1 to 7 (1 = Sunday); any other value or null never matches and the
		// loop does not end. Takes at most six steps and keeps the time of day.
		Date result = date;
		while (!buscaDiaSemana(result).equals(diaSemana)) {
			result = buscaDiaAnterior(result);
		}
		return result;
	}

	// ---- month and year boundaries

	public static LocalDate primeiroDiaMesLocalDate(LocalDate date) {
		return date == null ? null : date.withDayOfMonth(1);
	}

	public static LocalDate primeiroDiaMesLocalDate(int ano, int mes) {
		return new LocalDate(ano, mes, 1);
	}

	public static LocalDate ultimoDiaMesLocalDate(LocalDate date) {
		// February 2024 gives the 29th.
		return date == null ? null : date.dayOfMonth().withMaximumValue();
	}

	public static LocalDate ultimoDiaMesLocalDate(int ano, int mes) {
		return ultimoDiaMesLocalDate(new LocalDate(ano, mes, 1));
	}

	public static Calendar ultimoDiaMes(int ano, int mes) {
		return convertLocalDateToCalendar(ultimoDiaMesLocalDate(ano, mes));
	}

	public static LocalDate getPrimeiroDiaMes(LocalDate date) {
		return primeiroDiaMesLocalDate(date);
	}

	public static LocalDate getUltimoDiaMes(LocalDate date) {
		return ultimoDiaMesLocalDate(date);
	}

	public static LocalDate primeiroDiaMesAnteriorLocalDate(LocalDate date) {
		return primeiroDiaMesLocalDate(date.minusMonths(1));
	}

	public static LocalDate ultimoDiaMesAnteriorLocalDate(LocalDate date) {
		return ultimoDiaMesLocalDate(date.minusMonths(1));
	}

	public static LocalDate primeiroDiaMesesSeguintesLocalDate(LocalDate date, Integer meses) {
		return primeiroDiaMesLocalDate(date.plusMonths(meses));
	}

	public static LocalDate ultimoDiaMesesSeguintesLocalDate(LocalDate date, Integer meses) {
		return ultimoDiaMesLocalDate(date.plusMonths(meses));
	}

	public static LocalDate primeiroDiaMesesPassadosLocalDate(LocalDate date, int meses) {
		return primeiroDiaMesLocalDate(date.minusMonths(meses));
	}

	/**
	 * Day 10 of the month after the date.
	 */
	public static LocalDate retornaProximoDia10MesSeguinteLocalDate(LocalDate date) {
		// Any day of the month gives the 10th of the next: 31 January 2024 becomes 29 February,
		// then 10 February.
		return date == null ? null : date.plusMonths(1).withDayOfMonth(10);
	}

	public static LocalDate primeiroDiaAnoLocalDate(LocalDate date) {
		return date == null ? null : new LocalDate(date.getYear(), 1, 1);
	}

	public static LocalDate primeiroDiaAnoLocalDate(Integer ano) {
		return new LocalDate(ano, 1, 1);
	}

	public static LocalDate ultimoDiaAnoLocalDate(LocalDate date) {
		return date == null ? null : new LocalDate(date.getYear(), 12, 31);
	}

	public static LocalDate ultimoDiaAnoLocalDate(Integer ano) {
		return new LocalDate(ano, 12, 31);
	}

	public static LocalDate getPrimeiroDiaTrimestre(LocalDate date) {
		// August is quarter 3, first month (3 - 1) * 3 + 1 = 7, so 1 July; the last day is 30
		// September.
		return new LocalDate(date.getYear(), (getTrimestre(date) - 1) * 3 + 1, 1);
	}

	public static LocalDate getUltimoDiaTrimestre(LocalDate date) {
		return ultimoDiaMesLocalDate(getPrimeiroDiaTrimestre(date).plusMonths(2));
	}

	public static LocalDate getPrimeiroDiaSemestre(LocalDate date) {
		return new LocalDate(date.getYear(), (getSemestre(date) - 1) * 6 + 1, 1);
	}

	public static LocalDate getUltimoDiaSemestre(LocalDate date) {
		return ultimoDiaMesLocalDate(getPrimeiroDiaSemestre(date).plusMonths(5));
	}

	/** A date before any date the program keeps. */
	public static LocalDate getBigBangLocalDate() {
		return new LocalDate(1900, 1, 1);
	}

	/** A date after any date the program keeps. */
	public static LocalDate getEndOfUniverseLocalDate() {
		return new LocalDate(9999, 12, 31);
	}

	// ---- comparisons and differences

	public static boolean beforeEquals(LocalDate date, LocalDate limite) {
		// Equal dates count as within the limit.
		return !date.isAfter(limite);
	}

	public static boolean beforeEquals(Date date, Date limite) {
		return !date.after(limite);
	}

	public static boolean afterEquals(LocalDate date, LocalDate limite) {
		return !date.isBefore(limite);
	}

	public static boolean afterEquals(Date date, Date limite) {
		return !date.before(limite);
	}

	/**
	 * Inclusive at both ends.
	 */
	public static boolean between(LocalDate date, LocalDate inicio, LocalDate fim) {
		// A null date is false; nulls in the bounds are not handled.
		return date != null && afterEquals(date, inicio) && beforeEquals(date, fim);
	}

	public static Boolean monthYearEquals(LocalDate date, LocalDate other) {
		return date.getYear() == other.getYear() && date.getMonthOfYear() == other.getMonthOfYear();
	}

	public static LocalDateTime maiorData(LocalDateTime date, LocalDateTime other) {
		if (date == null || other == null) {
			// A null side loses; both null gives null. On equal values the second is returned.
			return date == null ? other : date;
		}
		return date.isAfter(other) ? date : other;
	}

	public static LocalDateTime menorData(LocalDateTime date, LocalDateTime other) {
		if (date == null || other == null) {
			return date == null ? other : date;
		}
		return date.isBefore(other) ? date : other;
	}

	/**
	 * Days from the first date to the second (negative when the second comes first).
	 */
	public static Integer diferencaEmDias(LocalDate inicio, LocalDate fim) {
		if (inicio == null || fim == null) {
			// A null gives 0, the same as two equal days.
			return 0;
		}
		return Days.daysBetween(inicio, fim).getDays();
	}

	public static Integer diferencaEmDias(Date inicio, Date fim) {
		// Time of day is dropped: 23:59 to 00:01 of the next day counts 1.
		return diferencaEmDias(convertDateToLocalDate(inicio), convertDateToLocalDate(fim));
	}

	public static int diferencaEmSemanas(LocalDate inicio, LocalDate fim) {
		// Whole weeks, truncated toward zero: 13 days gives 0, 14 gives 1.
		return Weeks.weeksBetween(inicio, fim).getWeeks();
	}

	/**
	 * Minutes from the second date to the first.
	 */
	public static Double diferencaEmMinutos(Date fim, Date inicio) {
		if (fim == null || inicio == null) {
			return 0d;
		}
		// Keeps the fraction: 90 seconds gives 1.5.
		return (fim.getTime() - inicio.getTime()) / 60000d;
	}

	/**
	 * Seconds from the second date to the first.
	 */
	public static Double diferencaEmSegundos(Date fim, Date inicio) {
		if (fim == null || inicio == null) {
			return 0d;
		}
		// The long division drops the fraction before widening: 1999 ms gives 1.0, -1999 ms gives
		// -1.0.
		return (double) ((fim.getTime() - inicio.getTime()) / 1000L);
	}

	/**
	 * Hours, with fraction, from the second moment to the first.
	 */
	public static double diferencaEmHorasDecimais(LocalDateTime fim, LocalDateTime inicio) {
		// Elapsed time through the default zone, so across a daylight saving change it differs
		// from the wall-clock difference by the shift.
		return (fim.toDate().getTime() - inicio.toDate().getTime()) / 3600000d;
	}

	/**
	 * Minutes from the second time of day to the first.
	 */
	public static Integer diferencaEmMinutosLocalTime(LocalTime fim, LocalTime inicio) {
		// Truncated toward zero: 90 seconds gives 1, -90 seconds gives -1.
		return (fim.getMillisOfDay() - inicio.getMillisOfDay()) / 60000;
	}

	/**
	 * Minutes from the second time of day to the first, over midnight when the first is earlier.
	 */
	public static Integer diferencaEntreHorariosEmMinutos(Date fim, Date inicio) {
		int minutos = diferencaEmMinutosLocalTime(LocalTime.fromDateFields(fim), LocalTime.fromDateFields(inicio));
		// fim 01:00 and inicio 23:00 give -1320 + 1440 = 120. Equal times give 0, not a full day.
		return minutos < 0 ? minutos + 24 * 60 : minutos;
	}

	/** Compares only the time of day. */
	public static boolean isTimeBefore(Date date, Date other) {
		return LocalTime.fromDateFields(date).isBefore(LocalTime.fromDateFields(other));
	}

	/** Compares only the time of day. */
	public static boolean isTimeAfter(Date date, Date other) {
		return LocalTime.fromDateFields(date).isAfter(LocalTime.fromDateFields(other));
	}

	/** Compares only the time of day. */
	public static boolean isTimeEqual(Date date, Date other) {
		return LocalTime.fromDateFields(date).isEqual(LocalTime.fromDateFields(other));
	}

	/** Compares the day and time, to the second. */
	public static boolean isDateTimeEqual(Date date, Date other) {
		if (date == null || other == null) {
			return date == other;
		}
		// Milliseconds are dropped: 12:00:00.100 and 12:00:00.900 are equal. Both null is equal,
		// one null is not.
		return date.getTime() / 1000L == other.getTime() / 1000L;
	}
}
