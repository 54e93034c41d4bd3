/*
 * Forces Hibernate to load a work entry and its associations, including the type, machine,
 * mechanic, company and requester of its service order, so the returned graph can be read without
 * further lazy loading.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import org.hibernate.Hibernate;

class ApontamentoOSManutencaoInitializer {

    /**
     * A null bean returns null at once, so a query that found nothing can be passed in directly.
     */
    protected static ApontamentoOSManutencao initialize(ApontamentoOSManutencao bean) {
        if (bean == null) {
            return null;
        }
        //initialize domain composite relationships as well
        Hibernate.initialize(bean);
        Hibernate.initialize(bean.getEmpresa());
        Hibernate.initialize(bean.getFuncionario());
        Hibernate.initialize(bean.getOrdemServico());
        Hibernate.initialize(bean.getOrdemServico().getTipoOSManutencao());
        Hibernate.initialize(bean.getOrdemServico().getMaquina());
        Hibernate.initialize(bean.getOrdemServico().getMecanico());
        Hibernate.initialize(bean.getOrdemServico().getEmpresa());
        Hibernate.initialize(bean.getOrdemServico().getSolicitante());
        Hibernate.initialize(bean.getMaquina());
        Hibernate.initialize(bean.getEventoManutencao());

        return bean;
    }
}
