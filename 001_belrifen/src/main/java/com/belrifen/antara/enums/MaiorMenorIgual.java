/*
 * Greater, less and equal comparisons ("G", "L", "E"). toHQL turns the chosen one into a
 * parameterized HQL condition.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

public enum MaiorMenorIgual implements EnumDomain {
    MAIOR_QUE("G", DefaultMessages.get("DEVE_SER_MAIOR_QUE")),
    MENOR_QUE("L", DefaultMessages.get("DEVE_SER_MENOR_QUE")),
    IGUAL_A("E", DefaultMessages.get("DEVE_SER_IGUAL_A"));

    private String value;

    private String meaning;

    MaiorMenorIgual(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return this.meaning;
    }

    /**
     * Appends " and <property> <op> ? " and then adds valor to params. The fragment starts with "
     * and ", so hql must already hold a condition it can extend. Each placeholder is positional,
     * so params must gain values in the same order that placeholders are appended. For example,
     * MAIOR_QUE with "quantidade" and 10 appends " and quantidade > ? " and adds 10.
     */
    public void toHQL(String nomePropriedade, Number valor, StringBuilder hql, List<Object> params) {
        hql.append(" and ").append(nomePropriedade);
        switch (this) {
            case MAIOR_QUE:
                hql.append(" > ? ");
                break;
            case MENOR_QUE:
                hql.append(" < ? ");
                break;
            case IGUAL_A:
                hql.append(" = ? ");
                break;
        }
        // The value is added once for every constant, since each switch branch writes exactly one
        // placeholder.
        params.add(valor);
    }
}
