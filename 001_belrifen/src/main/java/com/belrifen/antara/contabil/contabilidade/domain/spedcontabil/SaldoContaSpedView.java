/*
 * Serializable value holder whose Lombok-generated getters and setters expose an account id, its
 * structure code, group type, debtor/creditor type and an entry value.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SaldoContaSpedView implements Serializable {

    private static final long serialVersionUID = 1575783973399897805L;

    private Integer idContaContabil;

    private String cdEstruturaConta;

    private String tpGrupoConta;

    private String tpDevedorCredor;

    private Double vlLancamento;
}
