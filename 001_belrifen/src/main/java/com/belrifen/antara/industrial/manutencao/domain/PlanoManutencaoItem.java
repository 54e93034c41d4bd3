/*
 * Holds one item of a maintenance plan: its machine, maintenance event, minutes, periodicity, a
 * free-text note, user and date stamps, and 54 boolean week flags numbered 01 to 54. Every setter
 * stores the new value and then fires a PropertyChangeEvent named after the field through the
 * shared PropertyChangeSupport. Because of that, bound listeners see each change, including every
 * single flag flipped by the bulk methods. The setPlano* methods rebuild the flags from a pattern:
 * setPlano clears or fills them all, and the monthly, quarterly and half-yearly variants then mark
 * the week of the first day of chosen months in the plan's year, or in the current year. Identity
 * rests on the id alone, and the string getters at the end flatten related objects into text that
 * is never null for a missing reference.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.PeriodicidadeEnum;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class PlanoManutencaoItem implements Serializable
{
	/**
	 * Pinned serial version: Java serialization compares it when reading, so changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7350343151106303445L;

	/**
	 * Variavel utilizada para o controle de PropertyChange.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here are notified by every setter below, synchronously on the calling
	 * thread, after the field already holds the new value. Adding the same listener twice makes
	 * PropertyChangeSupport notify it twice.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener. PropertyChangeSupport ignores a null listener or
	 * one that was never added.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * The only field that equals and hashCode look at. It stays null until assigned, and while it
	 * is null the item is equal only to itself.
	 */
	private Integer idPlanoManutencaoItem;
	/**
	 * Owning plan. Its getNrAno feeds the year used by the monthly, quarterly and half-yearly
	 * patterns, and also the text returned by getNrAno below.
	 */
	private PlanoManutencao planoManutencao;
	/**
	 * Machine-event link, kept alongside separate machine and event references; no setter checks
	 * these three against each other.
	 */
	private MaquinaEventoManutencao maquinaEventoManutencao;
	private Maquina maquina;
	private EventoManutencao eventoManutencao;
	/**
	 * Starts at 0 from the constructor, but setMinutos accepts null, so readers cannot assume a
	 * number.
	 */
	private Integer minutos;
	/**
	 * Only stored and rendered by getTxPeriodicidade. None of the setPlano* methods read or write
	 * it, so this value and the week flags change independently.
	 */
	private PeriodicidadeEnum periodicidade;
	/**
	 * First of 54 week flags. setPlano writes all of them, setSemana maps a week number to exactly
	 * one of them, and each is its own bound property named after the field.
	 */
	private boolean semana01;
	private boolean semana02;
	private boolean semana03;
	private boolean semana04;
	private boolean semana05;
	private boolean semana06;
	private boolean semana07;
	private boolean semana08;
	private boolean semana09;
	private boolean semana10;
	private boolean semana11;
	private boolean semana12;
	private boolean semana13;
	private boolean semana14;
	private boolean semana15;
	private boolean semana16;
	private boolean semana17;
	private boolean semana18;
	private boolean semana19;
	private boolean semana20;
	private boolean semana21;
	private boolean semana22;
	private boolean semana23;
	private boolean semana24;
	private boolean semana25;
	private boolean semana26;
	private boolean semana27;
	private boolean semana28;
	private boolean semana29;
	private boolean semana30;
	private boolean semana31;
	private boolean semana32;
	private boolean semana33;
	private boolean semana34;
	private boolean semana35;
	private boolean semana36;
	private boolean semana37;
	private boolean semana38;
	private boolean semana39;
	private boolean semana40;
	private boolean semana41;
	private boolean semana42;
	private boolean semana43;
	private boolean semana44;
	private boolean semana45;
	private boolean semana46;
	private boolean semana47;
	private boolean semana48;
	private boolean semana49;
	private boolean semana50;
	private boolean semana51;
	private boolean semana52;
	/**
	 * Besides its own setter, set only by setPlano(true), the fortnightly pattern, or setSemana
	 * receiving 53.
	 */
	private boolean semana53;
	/**
	 * The last flag; only setPlano or setSemana receiving 54 touches it from inside the class.
	 */
	private boolean semana54;
	/**
	 * Free-text note; it is not printed by toString and not used by equals.
	 */
	private String observacao;
	/**
	 * Stamps are plain values set by callers; nothing in this class fills them in automatically.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Cria instancia da classe
	 */
	public PlanoManutencaoItem()
	{
		// Gives a new item zero minutes instead of null. Nothing else is initialised here, so
		// every week flag starts false and every reference starts null.
		this.minutos = 0;
	}

	public Integer getIdPlanoManutencaoItem()
	{
		return idPlanoManutencaoItem;
	}

	/**
	 * Changing the id also changes hashCode and equals, so the id must be set before the item is
	 * used as a key or set element.
	 */
	public void setIdPlanoManutencaoItem(Integer idPlanoManutencaoItem)
	{
		// Each setter follows the same steps: read the support object, capture the old value,
		// assign, then fire.
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer valorAnterior = this.idPlanoManutencaoItem;
		this.idPlanoManutencaoItem = idPlanoManutencaoItem;
		// Firing after the assignment means a listener calling getIdPlanoManutencaoItem already
		// sees the new id. PropertyChangeSupport sends no event when the old and new values are
		// equal and non-null.
		changeSupport.firePropertyChange("idPlanoManutencaoItem", valorAnterior, idPlanoManutencaoItem);
	}

	public PlanoManutencao getPlanoManutencao()
	{
		return planoManutencao;
	}

	/**
	 * Replacing the plan does not recompute the week flags. A later setPlanoMensal,
	 * setPlanoTrimestral or setPlanoSemestral call is what picks up the new year.
	 */
	public void setPlanoManutencao(PlanoManutencao planoManutencao)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		PlanoManutencao valorAnterior = this.planoManutencao;
		this.planoManutencao = planoManutencao;
		changeSupport.firePropertyChange("planoManutencao", valorAnterior, planoManutencao);
	}

	public MaquinaEventoManutencao getMaquinaEventoManutencao() {
		return maquinaEventoManutencao;
	}

	/**
	 * Stores the link only; maquina and eventoManutencao are not derived from it.
	 */
	public void setMaquinaEventoManutencao(MaquinaEventoManutencao maquinaEventoManutencao) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		MaquinaEventoManutencao valorAnterior = this.maquinaEventoManutencao;
		this.maquinaEventoManutencao = maquinaEventoManutencao;
		changeSupport.firePropertyChange("maquinaEventoManutencao", valorAnterior, maquinaEventoManutencao);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Maquina valorAnterior = this.maquina;
		this.maquina = maquina;
		// An event fires unless the old and new machines are equal by Maquina.equals and non-null.
		changeSupport.firePropertyChange("maquina", valorAnterior, maquina);
	}

	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		EventoManutencao valorAnterior = this.eventoManutencao;
		this.eventoManutencao = eventoManutencao;
		// Replacing the event also changes what possuiEventoManutencao and the event-name getters
		// report.
		changeSupport.firePropertyChange("eventoManutencao", valorAnterior, eventoManutencao);
	}

	public Integer getMinutos() {
		return minutos;
	}

	/**
	 * Integer values are compared with equals before firing. For example, setting 0 right after
	 * construction fires nothing, while null to 5 fires once.
	 */
	public void setMinutos(Integer minutos) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		Integer valorAnterior = this.minutos;
		this.minutos = minutos;
		changeSupport.firePropertyChange("minutos", valorAnterior, minutos);
	}

	public PeriodicidadeEnum getPeriodicidade()
	{
		return periodicidade;
	}

	public void setPeriodicidade(PeriodicidadeEnum periodicidade)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		PeriodicidadeEnum valorAnterior = this.periodicidade;
		this.periodicidade = periodicidade;
		// Setting the periodicity leaves the week flags untouched; a pattern method must be called
		// separately to match them.
		changeSupport.firePropertyChange("periodicidade", valorAnterior, periodicidade);
	}

	public boolean isSemana01()
	{
		return semana01;
	}

	/**
	 * Uses the boolean firePropertyChange overload, which notifies only when the flag actually
	 * flips. Setting an already false flag to false is therefore silent.
	 */
	public void setSemana01(boolean semana01)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana01;
		this.semana01 = semana01;
		// Listeners receive Boolean old and new values boxed by PropertyChangeSupport, under the
		// name semana01.
		changeSupport.firePropertyChange("semana01", valorAnterior, semana01);
	}

	public boolean isSemana02()
	{
		return semana02;
	}

	public void setSemana02(boolean semana02)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana02;
		this.semana02 = semana02;
		changeSupport.firePropertyChange("semana02", valorAnterior, semana02);
	}

	public boolean isSemana03()
	{
		return semana03;
	}

	public void setSemana03(boolean semana03)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana03;
		this.semana03 = semana03;
		changeSupport.firePropertyChange("semana03", valorAnterior, semana03);
	}

	public boolean isSemana04()
	{
		return semana04;
	}

	public void setSemana04(boolean semana04)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana04;
		this.semana04 = semana04;
		changeSupport.firePropertyChange("semana04", valorAnterior, semana04);
	}

	public boolean isSemana05()
	{
		return semana05;
	}

	public void setSemana05(boolean semana05)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana05;
		this.semana05 = semana05;
		changeSupport.firePropertyChange("semana05", valorAnterior, semana05);
	}

	public boolean isSemana06()
	{
		return semana06;
	}

	public void setSemana06(boolean semana06)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana06;
		this.semana06 = semana06;
		changeSupport.firePropertyChange("semana06", valorAnterior, semana06);
	}

	public boolean isSemana07()
	{
		return semana07;
	}

	public void setSemana07(boolean semana07)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana07;
		this.semana07 = semana07;
		changeSupport.firePropertyChange("semana07", valorAnterior, semana07);
	}

	public boolean isSemana08()
	{
		return semana08;
	}

	public void setSemana08(boolean semana08)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana08;
		this.semana08 = semana08;
		changeSupport.firePropertyChange("semana08", valorAnterior, semana08);
	}

	public boolean isSemana09()
	{
		return semana09;
	}

	public void setSemana09(boolean semana09)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana09;
		this.semana09 = semana09;
		changeSupport.firePropertyChange("semana09", valorAnterior, semana09);
	}

	public boolean isSemana10()
	{
		return semana10;
	}

	public void setSemana10(boolean semana10)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana10;
		this.semana10 = semana10;
		changeSupport.firePropertyChange("semana10", valorAnterior, semana10);
	}

	public boolean isSemana11()
	{
		return semana11;
	}

	public void setSemana11(boolean semana11)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana11;
		this.semana11 = semana11;
		changeSupport.firePropertyChange("semana11", valorAnterior, semana11);
	}

	public boolean isSemana12()
	{
		return semana12;
	}

	public void setSemana12(boolean semana12)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana12;
		this.semana12 = semana12;
		changeSupport.firePropertyChange("semana12", valorAnterior, semana12);
	}

	public boolean isSemana13()
	{
		return semana13;
	}

	public void setSemana13(boolean semana13)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana13;
		this.semana13 = semana13;
		changeSupport.firePropertyChange("semana13", valorAnterior, semana13);
	}

	public boolean isSemana14()
	{
		return semana14;
	}

	public void setSemana14(boolean semana14)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana14;
		this.semana14 = semana14;
		changeSupport.firePropertyChange("semana14", valorAnterior, semana14);
	}

	public boolean isSemana15()
	{
		return semana15;
	}

	public void setSemana15(boolean semana15)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana15;
		this.semana15 = semana15;
		changeSupport.firePropertyChange("semana15", valorAnterior, semana15);
	}

	public boolean isSemana16()
	{
		return semana16;
	}

	public void setSemana16(boolean semana16)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana16;
		this.semana16 = semana16;
		changeSupport.firePropertyChange("semana16", valorAnterior, semana16);
	}

	public boolean isSemana17()
	{
		return semana17;
	}

	public void setSemana17(boolean semana17)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana17;
		this.semana17 = semana17;
		changeSupport.firePropertyChange("semana17", valorAnterior, semana17);
	}

	public boolean isSemana18()
	{
		return semana18;
	}

	public void setSemana18(boolean semana18)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana18;
		this.semana18 = semana18;
		changeSupport.firePropertyChange("semana18", valorAnterior, semana18);
	}

	public boolean isSemana19()
	{
		return semana19;
	}

	public void setSemana19(boolean semana19)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana19;
		this.semana19 = semana19;
		changeSupport.firePropertyChange("semana19", valorAnterior, semana19);
	}

	public boolean isSemana20()
	{
		return semana20;
	}

	public void setSemana20(boolean semana20)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana20;
		this.semana20 = semana20;
		changeSupport.firePropertyChange("semana20", valorAnterior, semana20);
	}

	public boolean isSemana21()
	{
		return semana21;
	}

	public void setSemana21(boolean semana21)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana21;
		this.semana21 = semana21;
		changeSupport.firePropertyChange("semana21", valorAnterior, semana21);
	}

	public boolean isSemana22()
	{
		return semana22;
	}

	public void setSemana22(boolean semana22)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana22;
		this.semana22 = semana22;
		changeSupport.firePropertyChange("semana22", valorAnterior, semana22);
	}

	public boolean isSemana23()
	{
		return semana23;
	}

	public void setSemana23(boolean semana23)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana23;
		this.semana23 = semana23;
		changeSupport.firePropertyChange("semana23", valorAnterior, semana23);
	}

	public boolean isSemana24()
	{
		return semana24;
	}

	public void setSemana24(boolean semana24)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana24;
		this.semana24 = semana24;
		changeSupport.firePropertyChange("semana24", valorAnterior, semana24);
	}

	public boolean isSemana25()
	{
		return semana25;
	}

	public void setSemana25(boolean semana25)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana25;
		this.semana25 = semana25;
		changeSupport.firePropertyChange("semana25", valorAnterior, semana25);
	}

	public boolean isSemana26()
	{
		return semana26;
	}

	public void setSemana26(boolean semana26)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana26;
		this.semana26 = semana26;
		changeSupport.firePropertyChange("semana26", valorAnterior, semana26);
	}

	public boolean isSemana27()
	{
		return semana27;
	}

	public void setSemana27(boolean semana27)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana27;
		this.semana27 = semana27;
		changeSupport.firePropertyChange("semana27", valorAnterior, semana27);
	}

	public boolean isSemana28()
	{
		return semana28;
	}

	public void setSemana28(boolean semana28)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana28;
		this.semana28 = semana28;
		changeSupport.firePropertyChange("semana28", valorAnterior, semana28);
	}

	public boolean isSemana29()
	{
		return semana29;
	}

	public void setSemana29(boolean semana29)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana29;
		this.semana29 = semana29;
		changeSupport.firePropertyChange("semana29", valorAnterior, semana29);
	}

	public boolean isSemana30()
	{
		return semana30;
	}

	public void setSemana30(boolean semana30)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana30;
		this.semana30 = semana30;
		changeSupport.firePropertyChange("semana30", valorAnterior, semana30);
	}

	public boolean isSemana31()
	{
		return semana31;
	}

	public void setSemana31(boolean semana31)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana31;
		this.semana31 = semana31;
		changeSupport.firePropertyChange("semana31", valorAnterior, semana31);
	}

	public boolean isSemana32()
	{
		return semana32;
	}

	public void setSemana32(boolean semana32)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana32;
		this.semana32 = semana32;
		changeSupport.firePropertyChange("semana32", valorAnterior, semana32);
	}

	public boolean isSemana33()
	{
		return semana33;
	}

	public void setSemana33(boolean semana33)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana33;
		this.semana33 = semana33;
		changeSupport.firePropertyChange("semana33", valorAnterior, semana33);
	}

	public boolean isSemana34()
	{
		return semana34;
	}

	public void setSemana34(boolean semana34)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana34;
		this.semana34 = semana34;
		changeSupport.firePropertyChange("semana34", valorAnterior, semana34);
	}

	public boolean isSemana35()
	{
		return semana35;
	}

	public void setSemana35(boolean semana35)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana35;
		this.semana35 = semana35;
		changeSupport.firePropertyChange("semana35", valorAnterior, semana35);
	}

	public boolean isSemana36()
	{
		return semana36;
	}

	public void setSemana36(boolean semana36)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana36;
		this.semana36 = semana36;
		changeSupport.firePropertyChange("semana36", valorAnterior, semana36);
	}

	public boolean isSemana37()
	{
		return semana37;
	}

	public void setSemana37(boolean semana37)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana37;
		this.semana37 = semana37;
		changeSupport.firePropertyChange("semana37", valorAnterior, semana37);
	}

	public boolean isSemana38()
	{
		return semana38;
	}

	public void setSemana38(boolean semana38)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana38;
		this.semana38 = semana38;
		changeSupport.firePropertyChange("semana38", valorAnterior, semana38);
	}

	public boolean isSemana39()
	{
		return semana39;
	}

	public void setSemana39(boolean semana39)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana39;
		this.semana39 = semana39;
		changeSupport.firePropertyChange("semana39", valorAnterior, semana39);
	}

	public boolean isSemana40()
	{
		return semana40;
	}

	public void setSemana40(boolean semana40)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana40;
		this.semana40 = semana40;
		changeSupport.firePropertyChange("semana40", valorAnterior, semana40);
	}

	public boolean isSemana41()
	{
		return semana41;
	}

	public void setSemana41(boolean semana41)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana41;
		this.semana41 = semana41;
		changeSupport.firePropertyChange("semana41", valorAnterior, semana41);
	}

	public boolean isSemana42()
	{
		return semana42;
	}

	public void setSemana42(boolean semana42)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana42;
		this.semana42 = semana42;
		changeSupport.firePropertyChange("semana42", valorAnterior, semana42);
	}

	public boolean isSemana43()
	{
		return semana43;
	}

	public void setSemana43(boolean semana43)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana43;
		this.semana43 = semana43;
		changeSupport.firePropertyChange("semana43", valorAnterior, semana43);
	}

	public boolean isSemana44()
	{
		return semana44;
	}

	public void setSemana44(boolean semana44)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana44;
		this.semana44 = semana44;
		changeSupport.firePropertyChange("semana44", valorAnterior, semana44);
	}

	public boolean isSemana45()
	{
		return semana45;
	}

	public void setSemana45(boolean semana45)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana45;
		this.semana45 = semana45;
		changeSupport.firePropertyChange("semana45", valorAnterior, semana45);
	}

	public boolean isSemana46()
	{
		return semana46;
	}

	public void setSemana46(boolean semana46)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana46;
		this.semana46 = semana46;
		changeSupport.firePropertyChange("semana46", valorAnterior, semana46);
	}

	public boolean isSemana47()
	{
		return semana47;
	}

	public void setSemana47(boolean semana47)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana47;
		this.semana47 = semana47;
		changeSupport.firePropertyChange("semana47", valorAnterior, semana47);
	}

	public boolean isSemana48()
	{
		return semana48;
	}

	public void setSemana48(boolean semana48)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana48;
		this.semana48 = semana48;
		changeSupport.firePropertyChange("semana48", valorAnterior, semana48);
	}

	public boolean isSemana49()
	{
		return semana49;
	}

	public void setSemana49(boolean semana49)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana49;
		this.semana49 = semana49;
		changeSupport.firePropertyChange("semana49", valorAnterior, semana49);
	}

	public boolean isSemana50()
	{
		return semana50;
	}

	public void setSemana50(boolean semana50)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana50;
		this.semana50 = semana50;
		changeSupport.firePropertyChange("semana50", valorAnterior, semana50);
	}

	public boolean isSemana51()
	{
		return semana51;
	}

	public void setSemana51(boolean semana51)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana51;
		this.semana51 = semana51;
		changeSupport.firePropertyChange("semana51", valorAnterior, semana51);
	}

	public boolean isSemana52()
	{
		return semana52;
	}

	public void setSemana52(boolean semana52)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana52;
		this.semana52 = semana52;
		changeSupport.firePropertyChange("semana52", valorAnterior, semana52);
	}

	public boolean isSemana53()
	{
		return semana53;
	}

	public void setSemana53(boolean semana53)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana53;
		this.semana53 = semana53;
		changeSupport.firePropertyChange("semana53", valorAnterior, semana53);
	}

	public boolean isSemana54()
	{
		return semana54;
	}

	public void setSemana54(boolean semana54)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		boolean valorAnterior = this.semana54;
		this.semana54 = semana54;
		// Same flip-only notification as the other flags, under the name semana54.
		changeSupport.firePropertyChange("semana54", valorAnterior, semana54);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		String valorAnterior = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		// A String equal to the current one by equals produces no event.
		changeSupport.firePropertyChange("usuarioStamp", valorAnterior, usuarioStamp);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	/**
	 * Stores the caller's Date reference as given. Passing the same instance again, even after
	 * mutating it, fires nothing because old and new are the same object.
	 */
	public void setDataStamp(Date dataStamp)
	{
		PropertyChangeSupport changeSupport = this.changeSupport;
		Date valorAnterior = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", valorAnterior, dataStamp);
	}

	public String getObservacao() {
		return observacao;
	}

	/**
	 * Same store-then-fire pattern, under the name observacao.
	 */
	public void setObservacao(String observacao) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		String valorAnterior = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", valorAnterior, observacao);
	}

	/**
	 * True exactly when an event reference is set; it does not look at maquinaEventoManutencao.
	 */
	public boolean possuiEventoManutencao() {
		return getEventoManutencao() != null;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 * @return numero hash calculado por este objeto.
	 */
	@Override
	public int hashCode()
	{
		// The hash is built from the class name and the id only, matching equals, which also
		// compares only the id. An item whose id is assigned after it is placed in a HashSet stays
		// filed under its old hash.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idPlanoManutencaoItem);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @param obj
	 *            Objeto a ser comparado com este objeto.
	 * @return <code>true</code> se os objetos foram considerados iguais, <code>false </code> senao.
	 */
	@Override
	public boolean equals(Object o)
	{
		// The same reference is equal even when the id is still null, so an unsaved item can still
		// find itself in a collection.
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof also accepts subclasses, so a subclass instance with the same id compares
		// equal.
		if (!(o instanceof PlanoManutencaoItem)) {
			return false;
		}
		PlanoManutencaoItem castedObj = (PlanoManutencaoItem) o;

		// Two distinct items without an id are never equal. This lets several unsaved items sit in
		// the same set at once.
		if (this.idPlanoManutencaoItem == null || castedObj.getIdPlanoManutencaoItem() == null) {
			return false;
		} else {
			return this.idPlanoManutencaoItem.equals(castedObj.getIdPlanoManutencaoItem());
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 * @return uma representacao em String deste objeto.
	 */
	@Override
	public String toString()
	{
		// Only the id and the two stamps are printed; machine, event, minutes and week flags are
		// left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Plano Manutencao Item:");
		buffer.append(" idPlanoManutencaoItem: ");
		buffer.append(this.idPlanoManutencaoItem);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		buffer.append("");
		return buffer.toString();
	}

	/**
	 * Writes b into every flag from 01 to 54 in order, firing one event per flag that actually
	 * changes. The patterns below start with setPlano(false) to wipe earlier marks before setting
	 * their own.
	 */
	public void setPlano(boolean b) {
		setSemana01(b);
		setSemana02(b);
		setSemana03(b);
		setSemana04(b);
		setSemana05(b);
		setSemana06(b);
		setSemana07(b);
		setSemana08(b);
		setSemana09(b);
		setSemana10(b);
		setSemana11(b);
		setSemana12(b);
		setSemana13(b);
		setSemana14(b);
		setSemana15(b);
		setSemana16(b);
		setSemana17(b);
		setSemana18(b);
		setSemana19(b);
		setSemana20(b);
		setSemana21(b);
		setSemana22(b);
		setSemana23(b);
		setSemana24(b);
		setSemana25(b);
		setSemana26(b);
		setSemana27(b);
		setSemana28(b);
		setSemana29(b);
		setSemana30(b);
		setSemana31(b);
		setSemana32(b);
		setSemana33(b);
		setSemana34(b);
		setSemana35(b);
		setSemana36(b);
		setSemana37(b);
		setSemana38(b);
		setSemana39(b);
		setSemana40(b);
		setSemana41(b);
		setSemana42(b);
		setSemana43(b);
		setSemana44(b);
		setSemana45(b);
		setSemana46(b);
		setSemana47(b);
		setSemana48(b);
		setSemana49(b);
		setSemana50(b);
		setSemana51(b);
		setSemana52(b);
		setSemana53(b);
		setSemana54(b);
	}

	public void setPlanoSemanal() {
		// Every one of the 54 flags ends up true, including 53 and 54.
		setPlano(true);
	}

	public void setPlanoQuinzenal() {
		// Clearing first stops even weeks left by a previous pattern from lingering. Then the 27
		// odd weeks 1, 3, …, 53 are marked, while week 54 and every even week stay false.
		setPlano(false);
		setSemana01(true);
		setSemana03(true);
		setSemana05(true);
		setSemana07(true);
		setSemana09(true);
		setSemana11(true);
		setSemana13(true);
		setSemana15(true);
		setSemana17(true);
		setSemana19(true);
		setSemana21(true);
		setSemana23(true);
		setSemana25(true);
		setSemana27(true);
		setSemana29(true);
		setSemana31(true);
		setSemana33(true);
		setSemana35(true);
		setSemana37(true);
		setSemana39(true);
		setSemana41(true);
		setSemana43(true);
		setSemana45(true);
		setSemana47(true);
		setSemana49(true);
		setSemana51(true);
		setSemana53(true);
	}

	public void setPlanoMensal()
	{
		// The year is resolved once, before the flags are cleared; for example, a plan whose year
		// is 2021 yields 2021 for all twelve dates.
		final Integer nrAno = this.getAnoDoPlanoOuAtual();

		this.setPlano(false);

		// Twelve passes, one per month. Each pass marks the week of that month's first day, adding
		// marks on top of the cleared flags.
		for (int mes = 1; mes <= 12; mes++)
		{
			// Builds a Joda LocalDate for day 1 of the month; nrAno is unboxed here, and it is
			// never null because getAnoDoPlanoOuAtual always falls back to the current year.
			final LocalDate data = new LocalDate(nrAno, mes, 1);
			// dia 1 ainda pertence a ultima semana do ano anterior
			if (data.getWeekyear() < nrAno)
			{
				// Example: 1 January 2021 is a Friday, and its ISO week-based year is 2020, so
				// getWeekyear() returns 2020 < 2021. Week 01 is marked directly instead of passing
				// that date on.
				this.setSemana01(true);
				continue;
			}
			// The number from DateUtils.buscaNrSemanaAno is applied by setSemana, which sets
			// nothing for values outside 1 to 54. Two months resolving to the same number would
			// simply mark that flag once.
			this.setSemana(DateUtils.buscaNrSemanaAno(data));
		}
	}

	public void setPlanoTrimestral()
	{
		// Same year resolution as the monthly pattern, with the same fallback to the current year.
		final Integer nrAno = this.getAnoDoPlanoOuAtual();

		this.setPlano(false);

		// Steps through months 1, 4, 7 and 10, so at most four flags end up true.
		for (int mes = 1; mes <= 12; mes += 3)
		{
			final LocalDate data = new LocalDate(nrAno, mes, 1);
			// Only January can fail this check, since any later first-of-month already falls
			// inside the year's own week-based year.
			if (data.getWeekyear() < nrAno)
			{
				this.setSemana01(true);
				continue;
			}
			// Each quarter start is mapped to its week and marked through setSemana.
			this.setSemana(DateUtils.buscaNrSemanaAno(data));
		}
	}

	public void setPlanoSemestral()
	{
		final Integer nrAno = this.getAnoDoPlanoOuAtual();

		this.setPlano(false);

		// Steps through months 1 and 7, so at most two flags end up true.
		for (int mes = 1; mes <= 12; mes += 6)
		{
			final LocalDate data = new LocalDate(nrAno, mes, 1);
			if (data.getWeekyear() < nrAno)
			{
				// Same rule as the monthly pattern: a 1 January in the previous week-based year
				// marks week 01.
				this.setSemana01(true);
				continue;
			}
			this.setSemana(DateUtils.buscaNrSemanaAno(data));
		}
	}

	private Integer getAnoDoPlanoOuAtual() {
		// Falls back to LocalDate.now() in the system default time zone when there is no plan or
		// the plan has no year. Because of that, the same call can give different flags when run
		// in a different year.
		return (this.getPlanoManutencao() != null && this.getPlanoManutencao().getNrAno() != null)
				? this.getPlanoManutencao().getNrAno().intValue()
				: LocalDate.now().getYear();
	}


	public void setPlanoAnual()
	{
		// No date lookup is needed here: whatever the year, only week 01 remains marked after the
		// flags are cleared.
		this.setPlano(false);

		this.setSemana01(true);
	}

	/**
	 * nrSemana must not be null, because comparing an Integer with an int literal unboxes it and a
	 * null would throw NullPointerException. The method only ever sets one flag to true and never
	 * clears others, so callers clear the flags first.
	 */
	private void setSemana(final Integer nrSemana)
	{
		// A chain of value comparisons after unboxing; for example, 14 reaches setSemana14(true)
		// and no other branch runs.
		if (nrSemana == 1) {
			setSemana01(true);
		} else if (nrSemana == 2) {
			setSemana02(true);
		} else if (nrSemana == 3) {
			setSemana03(true);
		} else if (nrSemana == 4) {
			setSemana04(true);
		} else if (nrSemana == 5) {
			setSemana05(true);
		} else if (nrSemana == 6) {
			setSemana06(true);
		} else if (nrSemana == 7) {
			setSemana07(true);
		} else if (nrSemana == 8) {
			setSemana08(true);
		} else if (nrSemana == 9) {
			setSemana09(true);
		} else if (nrSemana == 10) {
			setSemana10(true);
		} else if (nrSemana == 11) {
			setSemana11(true);
		} else if (nrSemana == 12) {
			setSemana12(true);
		} else if (nrSemana == 13) {
			setSemana13(true);
		} else if (nrSemana == 14) {
			setSemana14(true);
		} else if (nrSemana == 15) {
			setSemana15(true);
		} else if (nrSemana == 16) {
			setSemana16(true);
		} else if (nrSemana == 17) {
			setSemana17(true);
		} else if (nrSemana == 18) {
			setSemana18(true);
		} else if (nrSemana == 19) {
			setSemana19(true);
		} else if (nrSemana == 20) {
			setSemana20(true);
		} else if (nrSemana == 21) {
			setSemana21(true);
		} else if (nrSemana == 22) {
			setSemana22(true);
		} else if (nrSemana == 23) {
			setSemana23(true);
		} else if (nrSemana == 24) {
			setSemana24(true);
		} else if (nrSemana == 25) {
			setSemana25(true);
		} else if (nrSemana == 26) {
			setSemana26(true);
		} else if (nrSemana == 27) {
			setSemana27(true);
		} else if (nrSemana == 28) {
			setSemana28(true);
		} else if (nrSemana == 29) {
			setSemana29(true);
		} else if (nrSemana == 30) {
			setSemana30(true);
		} else if (nrSemana == 31) {
			setSemana31(true);
		} else if (nrSemana == 32) {
			setSemana32(true);
		} else if (nrSemana == 33) {
			setSemana33(true);
		} else if (nrSemana == 34) {
			setSemana34(true);
		} else if (nrSemana == 35) {
			setSemana35(true);
		} else if (nrSemana == 36) {
			setSemana36(true);
		} else if (nrSemana == 37) {
			setSemana37(true);
		} else if (nrSemana == 38) {
			setSemana38(true);
		} else if (nrSemana == 39) {
			setSemana39(true);
		} else if (nrSemana == 40) {
			setSemana40(true);
		} else if (nrSemana == 41) {
			setSemana41(true);
		} else if (nrSemana == 42) {
			setSemana42(true);
		} else if (nrSemana == 43) {
			setSemana43(true);
		} else if (nrSemana == 44) {
			setSemana44(true);
		} else if (nrSemana == 45) {
			setSemana45(true);
		} else if (nrSemana == 46) {
			setSemana46(true);
		} else if (nrSemana == 47) {
			setSemana47(true);
		} else if (nrSemana == 48) {
			setSemana48(true);
		} else if (nrSemana == 49) {
			setSemana49(true);
		} else if (nrSemana == 50) {
			setSemana50(true);
		} else if (nrSemana == 51) {
			setSemana51(true);
		} else if (nrSemana == 52) {
			setSemana52(true);
		} else if (nrSemana == 53) {
			setSemana53(true);
		} else if (nrSemana == 54) {
			// Any number below 1 or above 54 falls through every branch and changes nothing,
			// without an error.
			setSemana54(true);
		}
	}

	/**
	 * When both the plan and its year are present, the year's toString is returned, so a year of
	 * 2021 becomes "2021".
	 */
	public String getNrAno() {
		// Returns an empty string when either the plan or its year is missing.
		return (getPlanoManutencao() == null || getPlanoManutencao().getNrAno() == null)
				? "" : getPlanoManutencao().getNrAno().toString();
	}

	public String getCdMaquina() {
		// Returns the empty string when there is no machine; otherwise it passes on whatever
		// Maquina.getCdMaquina returns.
		return getMaquina() == null ? "" : getMaquina().getCdMaquina();
	}

	public String getNmMaquina() {
		// Same empty-string fallback as getCdMaquina, but for the machine name.
		return getMaquina() == null ? "" : getMaquina().getNmMaquina();
	}

	public String getNmEventoManutencao() {
		// Reads the name from eventoManutencao, not from maquinaEventoManutencao.
		return getEventoManutencao() == null ? "" : getEventoManutencao().getNmEventoManutencao();
	}

	public String getNmGrupoEventoManutencao() {
		// Two checks, on the event and then on its group, so a missing event or a missing group
		// both yield the empty string.
		return getEventoManutencao() == null ?
				"" : getEventoManutencao().getGrupoEventoManutencao() == null ?
				"" : getEventoManutencao().getGrupoEventoManutencao().getNmGrupoEventoManutencao();
	}

	public String getTxPeriodicidade() {
		// Uses the enum constant's toString, or the empty string when no periodicity is set.
		return getPeriodicidade() == null ? "" : getPeriodicidade().toString();
	}
}
