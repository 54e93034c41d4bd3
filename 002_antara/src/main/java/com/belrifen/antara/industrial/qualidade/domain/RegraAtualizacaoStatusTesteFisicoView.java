/*
 * Wraps a GrupoOpTesteFisico for the status rules and collects the I18nMessage objects they add,
 * so a caller can read them after applying the rules.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.exceptions.I18nMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegraAtualizacaoStatusTesteFisicoView {

    private final GrupoOpTesteFisico teste;

    public static RegraAtualizacaoStatusTesteFisicoView forTeste(GrupoOpTesteFisico teste) {
        return new RegraAtualizacaoStatusTesteFisicoView(teste);
    }

    private List<I18nMessage> messages = new ArrayList<>();
    
    /**
     * Package-private; code outside this package builds instances through forTeste.
     */
    RegraAtualizacaoStatusTesteFisicoView(GrupoOpTesteFisico teste) {
        this.teste = teste;
    }

    public GrupoOpTesteFisico getTeste() {
        return teste;
    }
    
    public void addMessage(I18nMessage message) {
        this.messages.add(message);
    }
    
    public boolean hasMessages() {
        return !messages.isEmpty();
    }
    
    /**
     * Returns a read-only view backed by the live list, so later addMessage calls show through it.
     */
    public List<I18nMessage> getMessages() {
        return Collections.unmodifiableList(messages);
    }
    
    
}
