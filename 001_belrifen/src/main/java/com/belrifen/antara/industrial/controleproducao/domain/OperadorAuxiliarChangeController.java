/*
 * Records additions and removals of auxiliary operators as an ordered log and replays that log on
 * a copy of a report's person list. Callers call add or remove while editing, then call
 * getListWithChanges to get the resulting list; the original list is never modified.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.InserirExcluir;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class OperadorAuxiliarChangeController implements Serializable {
    /**
     * The log is kept in call order; nothing in this class clears it.
     */
    protected List<OperadorAxuliarChange> operadoresAuxiliares = new LinkedList<>();

    public OperadorAuxiliarChangeController() {
    }

    public void add(Pessoa operadorAuxiliar) {
        if (operadorAuxiliar == null) {
            return;
        }
        operadoresAuxiliares.add(new OperadorAxuliarChange(operadorAuxiliar, InserirExcluir.INSERIR));
    }

    public void remove(Pessoa operadorAuxiliar) {
        if (operadorAuxiliar == null) {
            return;
        }
        operadoresAuxiliares.add(new OperadorAxuliarChange(operadorAuxiliar, InserirExcluir.EXCLUIR));
    }

    /**
     * A null original is treated as empty. Replay is in log order. For example, original [A] with
     * the log add B, remove A, add A gives [B, A].
     */
    public List<InformeAbertoPessoa> getListWithChanges(List<InformeAbertoPessoa> originalList) {
        List<InformeAbertoPessoa> listWithChanges = new ArrayList<>();

        if (originalList != null) {
            listWithChanges.addAll(originalList);
        }

        this.operadoresAuxiliares.forEach(opau -> {

            if (opau.change.equals(InserirExcluir.EXCLUIR)) {
                // This removes every entry for that person, including ones added earlier in the
                // replay.
                listWithChanges.removeIf(inap -> inap.getPessoa().equals(opau.operadorAuxiliar));
            }   else{
                // Nothing checks for duplicates, so adding a person already present gives a second
                // entry that has only the person set.
                listWithChanges.add(createInformeAbertoPessoa(opau.operadorAuxiliar));
            }

        });
        return listWithChanges;
    }

    private InformeAbertoPessoa createInformeAbertoPessoa(Pessoa operadorAuxiliar) {
        InformeAbertoPessoa inap = new InformeAbertoPessoa();
        inap.setPessoa(operadorAuxiliar);
        return inap;
    }


    class OperadorAxuliarChange implements Serializable {
        Pessoa operadorAuxiliar;
        InserirExcluir change;

        public OperadorAxuliarChange(Pessoa operadorAuxiliar, InserirExcluir change) {
            this.operadorAuxiliar = operadorAuxiliar;
            this.change = change;
        }
    }

    /**
     * This is true after any add or remove, even if the changes cancel each other out.
     */
    public boolean hasChange() {
        return operadoresAuxiliares.size() > 0;
    }
}
