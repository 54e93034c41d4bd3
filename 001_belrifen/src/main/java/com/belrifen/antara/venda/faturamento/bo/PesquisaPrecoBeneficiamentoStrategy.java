/*
 * Holds the parameters of one price lookup, which the service fills in and which are read back
 * when the DAO queries and the price builder run. They are: whether the principal or managerial
 * unit is priced, the unit for quantities, the economic index, the company, the note emission date
 * and the batch ids.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

public class PesquisaPrecoBeneficiamentoStrategy implements Serializable {

    private UnidadeMedida unidadeMedidaView;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private PrincipalGerencial principalGerencial;
    /**
     * A set, so batch ids added more than once are kept once.
     */
    private Set<Long> idsBatches;
    private LocalDate dtEmissaoNota;

    public PesquisaPrecoBeneficiamentoStrategy(PrincipalGerencial principalGerencial) {
        this.principalGerencial = principalGerencial;
        this.idsBatches = new HashSet<>();
    }

    /**
     * Only the other constructor creates the batch id set; with this one it stays null and
     * principalGerencial is unset.
     */
    public PesquisaPrecoBeneficiamentoStrategy() {
    }

    public UnidadeMedida getUnidadeMedidaView() {
        return unidadeMedidaView;
    }

    public void setUnidadeMedidaView(UnidadeMedida unidadeMedidaView) {
        this.unidadeMedidaView = unidadeMedidaView;
    }

    public void addIdsBatches(Set<Long> idsBatches) {
        this.idsBatches.addAll(idsBatches);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    /**
     * Returns a new list on each call, so callers may change it freely. Its order follows the
     * set's iteration, not the order in which ids were added.
     */
    public List<Long> getIdsBatches() {
        return new ArrayList<>(idsBatches);
    }

    /**
     * False for GERENCIAL and also when principalGerencial was never set.
     */
    public boolean isUnidadePrincipalNota(){
        return PrincipalGerencial.PRINCIPAL == principalGerencial;
    }

    public LocalDate getDtEmissaoNota() {
        return dtEmissaoNota;
    }

    public void setDtEmissaoNota(LocalDate dtEmissaoNota) {
        this.dtEmissaoNota = dtEmissaoNota;
    }
}
