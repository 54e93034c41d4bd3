/*
 * Holds a person's supplementary registration data as a mutable bean and reports every field
 * change to registered listeners. Each setter stores the new value and then fires a property
 * change event named after the field through the shared changeSupport. Listeners attached with
 * addPropertyChangeListener therefore see the updated value if they call the getter. Identity
 * rests on cdPessoa: equals compares only that key, and an instance without it equals only itself.
 * The cidade and pessoa references produce change events but take no part in equality, hashing or
 * the text built by toString.
 */
package com.belrifen.antara.geral.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Serializable, and changeSupport is serialized along with the data; PropertyChangeSupport writes
 * out only listeners that are themselves serializable, so other listeners are gone after
 * deserialization.
 */
public class ComplementoPessoa implements Serializable {

    private String txTelefone;
    private Integer qtFilhos;
    private String txPontoReferencia;
    private String txTelefoneEmpresaAnt;
    private String nrRg;
    private String nmNaturalidade;
    private String dmSexo;
    private String txTempoEmpresaAnt;
    private String dmEstadoCivil;
    /**
     * A mutable java.util.Date that getDataStamp returns by reference; changing that object in
     * place alters this field without any property change event.
     */
    private Date dataStamp;
    /**
     * Joda LocalDate values are immutable, so the three date fields change only through their
     * setters, which always fire.
     */
    private LocalDate dtAdmissao;
    private String nmLocador;
    private Double vlRendaFamiliar;
    private String dmCasaPropria;
    private Double vlSalarioAtual;
    /**
     * The only field equals reads; while it is null the instance equals only itself.
     */
    private Integer cdPessoa;
    private String nmCargoAtual;
    private String nmBairroEmpresa;
    private Double vlAluguel;
    private String nmBairroAnterior;
    private Long nrCtps;
    private LocalDate dtNascimento;
    private String nmEnderecoEmpresaAnt;
    private String nmEmpresaAnt;
    private String nmEnderecoEmpresa;
    private LocalDate dtAberturaContaCorrente;
    /**
     * Held by reference and left out of hashCode and toString, so neither method calls into the
     * referenced object.
     */
    private Cidade cidade;
    private Pessoa pessoa;
    private String usuarioStamp;
    private String nmNacionalidade;
    private String nmEnderecoAnterior;
    private String txObservacao;
    private String nmEmpresaAtual;
    private String txTempoResidencia;
    /**
     * Not read by hashCode or toString, so changing it alters neither result; its setter still
     * notifies listeners.
     */
    private String nrCartao;

    /**
     * Built once per instance with this bean as the event source, so PropertyChangeEvent.getSource
     * gives listeners this object; all setters and both listener methods use this one instance.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // PropertyChangeSupport ignores a null listener, and adding the same listener twice makes
        // it receive each event twice.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        // Drops one registration only, so a listener added twice must be removed twice; removing
        // null or a listener never added does nothing.
        changeSupport.removePropertyChangeListener(l);
    }

    public String getNrCartao() {
        return nrCartao;
    }

    public void setNrCartao(String nrCartao) {
        // The old value is captured before assignment so the event carries both values.
        // firePropertyChange sends nothing when old and new are equal and non-null: setting the
        // same card number twice notifies once, while null replacing null still fires.
        Object oldValue = this.nrCartao;
        this.nrCartao = nrCartao;        
        // this.nrCartao here is the argument just stored; listeners run synchronously inside this
        // call, after the assignment, so a listener calling getNrCartao sees the new value.
        changeSupport.firePropertyChange("nrCartao", oldValue, this.nrCartao);
    }    

    public String getTxTelefone() {
        return txTelefone;
    }

    public void setTxTelefone(String txTelefone) {
    	String oldValue = this.txTelefone;
        this.txTelefone = txTelefone;
        changeSupport.firePropertyChange("txTelefone", oldValue, txTelefone);
    }

    public Integer getQtFilhos() {
        return qtFilhos;
    }

    /**
     * No range check: null or a negative count is stored and announced like any other value.
     */
    public void setQtFilhos(Integer qtFilhos) {
    	Integer oldValue = this.qtFilhos;
        this.qtFilhos = qtFilhos;
        changeSupport.firePropertyChange("qtFilhos", oldValue, qtFilhos);
    }

    public String getTxPontoReferencia() {
        return txPontoReferencia;
    }

    public void setTxPontoReferencia(String txPontoReferencia) {
    	String oldValue = this.txPontoReferencia;
        this.txPontoReferencia = txPontoReferencia;
        changeSupport.firePropertyChange("txPontoReferencia", oldValue, txPontoReferencia);
    }

    public String getTxTelefoneEmpresaAnt() {
        return txTelefoneEmpresaAnt;
    }

    public void setTxTelefoneEmpresaAnt(String txTelefoneEmpresaAnt) {
    	String oldValue = this.txTelefoneEmpresaAnt;
        this.txTelefoneEmpresaAnt = txTelefoneEmpresaAnt;
        changeSupport.firePropertyChange("txTelefoneEmpresaAnt", oldValue, txTelefoneEmpresaAnt);
    }

    public String getNrRg() {
        return nrRg;
    }

    public void setNrRg(String nrRg) {
    	String oldValue = this.nrRg;
        this.nrRg = nrRg;
        changeSupport.firePropertyChange("nrRg", oldValue, nrRg);
    }

    public String getNmNaturalidade() {
        return nmNaturalidade;
    }

    public void setNmNaturalidade(String nmNaturalidade) {
    	String oldValue = this.nmNaturalidade;
        this.nmNaturalidade = nmNaturalidade;
        changeSupport.firePropertyChange("nmNaturalidade", oldValue, nmNaturalidade);
    }

    public String getDmSexo() {
        return dmSexo;
    }

    public void setDmSexo(String dmSexo) {
    	String oldValue = this.dmSexo;
        this.dmSexo = dmSexo;
        changeSupport.firePropertyChange("dmSexo", oldValue, dmSexo);
    }

    public String getTxTempoEmpresaAnt() {
        return txTempoEmpresaAnt;
    }

    public void setTxTempoEmpresaAnt(String txTempoEmpresaAnt) {
    	String oldValue = this.txTempoEmpresaAnt;
        this.txTempoEmpresaAnt = txTempoEmpresaAnt;
        changeSupport.firePropertyChange("txTempoEmpresaAnt", oldValue, txTempoEmpresaAnt);
    }

    public String getDmEstadoCivil() {
        return dmEstadoCivil;
    }

    public void setDmEstadoCivil(String dmEstadoCivil) {
    	String oldValue = this.dmEstadoCivil;
        this.dmEstadoCivil = dmEstadoCivil;
        changeSupport.firePropertyChange("dmEstadoCivil", oldValue, dmEstadoCivil);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * If the same Date object is passed back after its contents were changed, old and new are the
     * same non-null reference and compare equal, so no event fires even though the stored date
     * differs.
     */
    public void setDataStamp(Date dataStamp) {
    	Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public LocalDate getDtAdmissao() {
        return dtAdmissao;
    }

    public void setDtAdmissao(LocalDate dtAdmissao) {
    	LocalDate oldValue = this.dtAdmissao;
        this.dtAdmissao = dtAdmissao;
        changeSupport.firePropertyChange("dtAdmissao", oldValue, dtAdmissao);
    }

    public String getNmLocador() {
        return nmLocador;
    }

    public void setNmLocador(String nmLocador) {
    	String oldValue = this.nmLocador;
        this.nmLocador = nmLocador;
        changeSupport.firePropertyChange("nmLocador", oldValue, nmLocador);
    }

    public Double getVlRendaFamiliar() {
        return vlRendaFamiliar;
    }

    /**
     * Double.equals compares bit patterns, so replacing 0.0 with -0.0 fires an event, while NaN
     * replacing NaN does not.
     */
    public void setVlRendaFamiliar(Double vlRendaFamiliar) {
    	Double oldValue = this.vlRendaFamiliar;
        this.vlRendaFamiliar = vlRendaFamiliar;
        changeSupport.firePropertyChange("vlRendaFamiliar", oldValue, vlRendaFamiliar);
    }

    public String getDmCasaPropria() {
        return dmCasaPropria;
    }

    public void setDmCasaPropria(String dmCasaPropria) {
    	String oldValue = this.dmCasaPropria;
        this.dmCasaPropria = dmCasaPropria;
        changeSupport.firePropertyChange("dmCasaPropria", oldValue, dmCasaPropria);
    }

    public Double getVlSalarioAtual() {
        return vlSalarioAtual;
    }

    public void setVlSalarioAtual(Double vlSalarioAtual) {
    	Double oldValue = this.vlSalarioAtual;
        this.vlSalarioAtual = vlSalarioAtual;
        changeSupport.firePropertyChange("vlSalarioAtual", oldValue, vlSalarioAtual);
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    /**
     * Changing the key changes equals and hashCode results, so an instance stored in a hash set or
     * map under its old key can no longer be found after this call.
     */
    public void setCdPessoa(Integer cdPessoa) {
    	Integer oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }

    public String getNmCargoAtual() {
        return nmCargoAtual;
    }

    public void setNmCargoAtual(String nmCargoAtual) {
    	String oldValue = this.nmCargoAtual;
        this.nmCargoAtual = nmCargoAtual;
        changeSupport.firePropertyChange("nmCargoAtual", oldValue, nmCargoAtual);
    }

    public String getNmBairroEmpresa() {
        return nmBairroEmpresa;
    }

    public void setNmBairroEmpresa(String nmBairroEmpresa) {
    	String oldValue = this.nmBairroEmpresa;
        this.nmBairroEmpresa = nmBairroEmpresa;
        changeSupport.firePropertyChange("nmBairroEmpresa", oldValue, nmBairroEmpresa);
    }

    public Double getVlAluguel() {
        return vlAluguel;
    }

    public void setVlAluguel(Double vlAluguel) {
    	Double oldValue = this.vlAluguel;
        this.vlAluguel = vlAluguel;
        changeSupport.firePropertyChange("vlAluguel", oldValue, vlAluguel);
    }

    public String getNmBairroAnterior() {
        return nmBairroAnterior;
    }

    public void setNmBairroAnterior(String nmBairroAnterior) {
    	String oldValue = this.nmBairroAnterior;
        this.nmBairroAnterior = nmBairroAnterior;
        changeSupport.firePropertyChange("nmBairroAnterior", oldValue, nmBairroAnterior);
    }

    public Long getNrCtps() {
        return nrCtps;
    }

    public void setNrCtps(Long nrCtps) {
    	Long oldValue = this.nrCtps;
        this.nrCtps = nrCtps;
        changeSupport.firePropertyChange("nrCtps", oldValue, nrCtps);
    }

    public LocalDate getDtNascimento() {
        return dtNascimento;
    }

    public void setDtNascimento(LocalDate dtNascimento) {
    	LocalDate oldValue = this.dtNascimento;
        this.dtNascimento = dtNascimento;
        changeSupport.firePropertyChange("dtNascimento", oldValue, dtNascimento);
    }

    public String getNmEnderecoEmpresaAnt() {
        return nmEnderecoEmpresaAnt;
    }

    public void setNmEnderecoEmpresaAnt(String nmEnderecoEmpresaAnt) {
    	String oldValue = this.nmEnderecoEmpresaAnt;
        this.nmEnderecoEmpresaAnt = nmEnderecoEmpresaAnt;
        changeSupport.firePropertyChange("nmEnderecoEmpresaAnt", oldValue, nmEnderecoEmpresaAnt);
    }

    public String getNmEmpresaAnt() {
        return nmEmpresaAnt;
    }

    public void setNmEmpresaAnt(String nmEmpresaAnt) {
    	String oldValue = this.nmEmpresaAnt;
        this.nmEmpresaAnt = nmEmpresaAnt;
        changeSupport.firePropertyChange("nmEmpresaAnt", oldValue, nmEmpresaAnt);
    }

    public String getNmEnderecoEmpresa() {
        return nmEnderecoEmpresa;
    }

    public void setNmEnderecoEmpresa(String nmEnderecoEmpresa) {
    	String oldValue = this.nmEnderecoEmpresa;
        this.nmEnderecoEmpresa = nmEnderecoEmpresa;
        changeSupport.firePropertyChange("nmEnderecoEmpresa", oldValue, nmEnderecoEmpresa);
    }

    public LocalDate getDtAberturaContaCorrente() {
        return dtAberturaContaCorrente;
    }

    public void setDtAberturaContaCorrente(LocalDate dtAberturaContaCorrente) {
    	LocalDate oldValue = this.dtAberturaContaCorrente;
        this.dtAberturaContaCorrente = dtAberturaContaCorrente;
        changeSupport.firePropertyChange("dtAberturaContaCorrente", oldValue, dtAberturaContaCorrente);
    }

    public Cidade getCidade() {
        return cidade;
    }

    /**
     * Whether an event is sent for a new reference depends on Cidade's equals between the old and
     * new objects.
     */
    public void setCidade(Cidade cidade) {
    	Cidade oldValue = this.cidade;
        this.cidade = cidade;
        changeSupport.firePropertyChange("cidade", oldValue, cidade);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    /**
     * As with cidade, Pessoa's equals decides whether changing the reference produces an event.
     */
    public void setPessoa(Pessoa pessoa) {
    	Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
    	String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getNmNacionalidade() {
        return nmNacionalidade;
    }

    public void setNmNacionalidade(String nmNacionalidade) {
    	String oldValue = this.nmNacionalidade;
        this.nmNacionalidade = nmNacionalidade;
        changeSupport.firePropertyChange("nmNacionalidade", oldValue, nmNacionalidade);
    }

    public String getNmEnderecoAnterior() {
        return nmEnderecoAnterior;
    }

    public void setNmEnderecoAnterior(String nmEnderecoAnterior) {
    	String oldValue = this.nmEnderecoAnterior;
        this.nmEnderecoAnterior = nmEnderecoAnterior;
        changeSupport.firePropertyChange("nmEnderecoAnterior", oldValue, nmEnderecoAnterior);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
    	String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getNmEmpresaAtual() {
        return nmEmpresaAtual;
    }

    public void setNmEmpresaAtual(String nmEmpresaAtual) {
    	String oldValue = this.nmEmpresaAtual;
        this.nmEmpresaAtual = nmEmpresaAtual;
        changeSupport.firePropertyChange("nmEmpresaAtual", oldValue, nmEmpresaAtual);
    }

    public String getTxTempoResidencia() {
        return txTempoResidencia;
    }

    public void setTxTempoResidencia(String txTempoResidencia) {
    	String oldValue = this.txTempoResidencia;
        this.txTempoResidencia = txTempoResidencia;
        changeSupport.firePropertyChange("txTempoResidencia", oldValue, txTempoResidencia);
    }


    /**
     * Only cdPessoa is compared; every other field, including cidade and pessoa, is ignored.
     */
    public boolean equals(Object o) {
        // The identity check comes first, so an instance always equals itself, even with cdPessoa
        // null.
        if(this == o) {
            return true;
        }

        if(o == null) {
            return false;
        }

        // instanceof admits subclasses, so a subclass instance with the same cdPessoa is equal to
        // this one.
        if(!(o instanceof ComplementoPessoa)) {
            return false;
        }

        ComplementoPessoa castedObj = (ComplementoPessoa) o;

        // Both keys must be present: cdPessoa 7 against 7 gives true, 7 against 8 gives false, and
        // 7 against null falls through to false.
        if(cdPessoa != null && castedObj.cdPessoa != null) {
            return cdPessoa.equals(castedObj.cdPessoa);
        }

        // Reached when either key is null: two separate instances without cdPessoa are unequal
        // even if every other field matches, which keeps the field-based hash consistent because
        // such an instance equals only itself.
        return false;
    }

    public int hashCode() {
        // When cdPessoa is set, the result is cdPessoa's hash alone, matching equals. Otherwise it
        // combines every field except cidade, pessoa and changeSupport, in declaration order,
        // using the 31-multiplier scheme of java.util.List.hashCode. A null field contributes 0,
        // so {txTelefone=null, qtFilhos=2} gives 31*(31*1+0)+2 = 963 before the remaining fields
        // fold in. The result changes whenever a field it uses changes, so an instance held in a
        // hash-based collection should not have its fields modified while stored.
        if (cdPessoa != null) {
            // Integer.hashCode returns the value itself, so cdPessoa 42 hashes to 42 no matter
            // what the other fields hold, just as equals ignores them.
            return cdPessoa.hashCode();
        }
        // Starting from 1 rather than 0 means a leading run of null fields still shifts the result
        // as later fields fold in.
        int hashCode = 1;

        hashCode = 31 * hashCode + (txTelefone == null ? 0 : txTelefone.hashCode());
        hashCode = 31 * hashCode + (qtFilhos == null ? 0 : qtFilhos.hashCode());
        hashCode = 31 * hashCode + (txPontoReferencia == null ? 0 : txPontoReferencia.hashCode());
        hashCode = 31 * hashCode + (txTelefoneEmpresaAnt == null ? 0 : txTelefoneEmpresaAnt.hashCode());
        hashCode = 31 * hashCode + (nrRg == null ? 0 : nrRg.hashCode());
        hashCode = 31 * hashCode + (nmNaturalidade == null ? 0 : nmNaturalidade.hashCode());
        hashCode = 31 * hashCode + (dmSexo == null ? 0 : dmSexo.hashCode());
        hashCode = 31 * hashCode + (txTempoEmpresaAnt == null ? 0 : txTempoEmpresaAnt.hashCode());
        hashCode = 31 * hashCode + (dmEstadoCivil == null ? 0 : dmEstadoCivil.hashCode());
        hashCode = 31 * hashCode + (dataStamp == null ? 0 : dataStamp.hashCode());
        hashCode = 31 * hashCode + (dtAdmissao == null ? 0 : dtAdmissao.hashCode());
        hashCode = 31 * hashCode + (nmLocador == null ? 0 : nmLocador.hashCode());
        // Double.hashCode is derived from the bit pattern, so 0.0 and -0.0 give different hashes,
        // in line with Double.equals.
        hashCode = 31 * hashCode + (vlRendaFamiliar == null ? 0 : vlRendaFamiliar.hashCode());
        hashCode = 31 * hashCode + (dmCasaPropria == null ? 0 : dmCasaPropria.hashCode());
        hashCode = 31 * hashCode + (vlSalarioAtual == null ? 0 : vlSalarioAtual.hashCode());
        // Always null in this branch because of the early return above, so this step only
        // multiplies the running value by 31 and adds 0.
        hashCode = 31 * hashCode + (cdPessoa == null ? 0 : cdPessoa.hashCode());
        hashCode = 31 * hashCode + (nmCargoAtual == null ? 0 : nmCargoAtual.hashCode());
        hashCode = 31 * hashCode + (nmBairroEmpresa == null ? 0 : nmBairroEmpresa.hashCode());
        hashCode = 31 * hashCode + (vlAluguel == null ? 0 : vlAluguel.hashCode());
        hashCode = 31 * hashCode + (nmBairroAnterior == null ? 0 : nmBairroAnterior.hashCode());
        hashCode = 31 * hashCode + (nrCtps == null ? 0 : nrCtps.hashCode());
        hashCode = 31 * hashCode + (dtNascimento == null ? 0 : dtNascimento.hashCode());
        hashCode = 31 * hashCode + (nmEnderecoEmpresaAnt == null ? 0 : nmEnderecoEmpresaAnt.hashCode());
        hashCode = 31 * hashCode + (nmEmpresaAnt == null ? 0 : nmEmpresaAnt.hashCode());
        hashCode = 31 * hashCode + (nmEnderecoEmpresa == null ? 0 : nmEnderecoEmpresa.hashCode());
        hashCode = 31 * hashCode + (dtAberturaContaCorrente == null ? 0 : dtAberturaContaCorrente.hashCode());
        hashCode = 31 * hashCode + (usuarioStamp == null ? 0 : usuarioStamp.hashCode());
        hashCode = 31 * hashCode + (nmNacionalidade == null ? 0 : nmNacionalidade.hashCode());
        hashCode = 31 * hashCode + (nmEnderecoAnterior == null ? 0 : nmEnderecoAnterior.hashCode());
        hashCode = 31 * hashCode + (txObservacao == null ? 0 : txObservacao.hashCode());
        hashCode = 31 * hashCode + (nmEmpresaAtual == null ? 0 : nmEmpresaAtual.hashCode());
        // Multiplication by 31 overflows int for any non-trivial input and wraps silently; no
        // exception is thrown and the wrapped value is the intended result.
        hashCode = 31 * hashCode + (txTempoResidencia == null ? 0 : txTempoResidencia.hashCode());

        return hashCode;
    }

    public String toString() {
        // Each append goes through String.valueOf, so a null field prints as null, giving text
        // like [ComplementoPessoa: txTelefone: null qtFilhos: 2 ...].
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ComplementoPessoa:");

        buffer.append(" txTelefone: ");
        buffer.append(txTelefone);
        buffer.append(" qtFilhos: ");
        buffer.append(qtFilhos);
        buffer.append(" txPontoReferencia: ");
        buffer.append(txPontoReferencia);
        buffer.append(" txTelefoneEmpresaAnt: ");
        buffer.append(txTelefoneEmpresaAnt);
        buffer.append(" nrRg: ");
        buffer.append(nrRg);
        buffer.append(" nmNaturalidade: ");
        buffer.append(nmNaturalidade);
        buffer.append(" dmSexo: ");
        buffer.append(dmSexo);
        buffer.append(" txTempoEmpresaAnt: ");
        buffer.append(txTempoEmpresaAnt);
        buffer.append(" dmEstadoCivil: ");
        buffer.append(dmEstadoCivil);
        buffer.append(" dataStamp: ");
        // Date.toString renders in the JVM's default time zone, so the same dataStamp can print
        // differently on differently configured machines.
        buffer.append(dataStamp);
        buffer.append(" dtAdmissao: ");
        // Joda LocalDate prints in ISO form, for example 2020-03-15.
        buffer.append(dtAdmissao);
        buffer.append(" nmLocador: ");
        buffer.append(nmLocador);
        buffer.append(" vlRendaFamiliar: ");
        // Double values print through Double.toString, so 1500.0 prints as 1500.0 and very large
        // or small amounts switch to exponent form such as 1.0E7.
        buffer.append(vlRendaFamiliar);
        buffer.append(" dmCasaPropria: ");
        buffer.append(dmCasaPropria);
        buffer.append(" vlSalarioAtual: ");
        buffer.append(vlSalarioAtual);
        buffer.append(" cdPessoa: ");
        // The key is printed among the other fields in declaration order; no line marks it as the
        // identity used by equals.
        buffer.append(cdPessoa);
        buffer.append(" nmCargoAtual: ");
        buffer.append(nmCargoAtual);
        buffer.append(" nmBairroEmpresa: ");
        buffer.append(nmBairroEmpresa);
        buffer.append(" vlAluguel: ");
        buffer.append(vlAluguel);
        buffer.append(" nmBairroAnterior: ");
        buffer.append(nmBairroAnterior);
        buffer.append(" nrCtps: ");
        buffer.append(nrCtps);
        buffer.append(" dtNascimento: ");
        buffer.append(dtNascimento);
        buffer.append(" nmEnderecoEmpresaAnt: ");
        buffer.append(nmEnderecoEmpresaAnt);
        buffer.append(" nmEmpresaAnt: ");
        buffer.append(nmEmpresaAnt);
        buffer.append(" nmEnderecoEmpresa: ");
        buffer.append(nmEnderecoEmpresa);
        buffer.append(" dtAberturaContaCorrente: ");
        buffer.append(dtAberturaContaCorrente);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" nmNacionalidade: ");
        buffer.append(nmNacionalidade);
        buffer.append(" nmEnderecoAnterior: ");
        buffer.append(nmEnderecoAnterior);
        buffer.append(" txObservacao: ");
        buffer.append(txObservacao);
        buffer.append(" nmEmpresaAtual: ");
        buffer.append(nmEmpresaAtual);
        buffer.append(" txTempoResidencia: ");
        // The fields end here; cidade, pessoa, nrCartao and changeSupport are not printed, so the
        // text cannot show which person or city is referenced.
        buffer.append(txTempoResidencia);
        
        buffer.append("]");

        return buffer.toString();
    }
}
