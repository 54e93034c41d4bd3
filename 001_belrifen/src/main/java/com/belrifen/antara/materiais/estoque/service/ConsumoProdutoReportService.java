/*
 * Builds the product consumption report by passing the caller's filter straight to the DAO and
 * returning its list unchanged, with no defaults or post-processing here.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.dao.ConsumoProdutoReportDAO;
import com.belrifen.antara.materiais.estoque.report.ConsumoProdutoRepView;
import com.belrifen.antara.materiais.estoque.report.ConsumoProdutoReportFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsumoProdutoReportService {

    @Resource
    protected ConsumoProdutoReportDAO consumoProdutoReportDAO;


    /**
     * Any AntaraException from the DAO reaches the caller as is, and an empty or null result is
     * returned exactly as the DAO gives it.
     */
    public List<ConsumoProdutoRepView> reportConsumoProduto(ConsumoProdutoReportFilter filter) throws AntaraException {
	return this.consumoProdutoReportDAO.reportConsumoProduto(filter);
    }

}
