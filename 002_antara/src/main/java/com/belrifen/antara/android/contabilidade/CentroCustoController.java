/*
 * Answers GET /centroCusto/validate/{cd} by looking up the management-structure record for the
 * code through the injected business object. A record whose getTpAnaliticoSintetico() is "S" gets
 * an error result. Otherwise the result carries true if the record exists and false if it does
 * not, and any exception is printed and returned as an error result with its text.
 */
package com.belrifen.antara.android.contabilidade;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class CentroCustoController {

	@Resource private EstruturaGerencialBO estruturaGerencialBO;
	
	@OpenSessionInView
	@RequestMapping(value = "/centroCusto/validate/{cd}", method = RequestMethod.GET) @ResponseBody
	public RequestResult validateChemicalBatch(@PathVariable("cd") Integer cd) {
		RequestResult result = null;
		try {
			EstruturaGerencial estruturaGerencial = estruturaGerencialBO.getByCdEstruturaGerencial(cd);
			// The null check comes first, so a missing code never reaches the error branch and
			// yields false instead.
			if(estruturaGerencial != null && "S".equals(estruturaGerencial.getTpAnaliticoSintetico())) {
				result = RequestResult.createErrorResult("Cost center must be analytic.");
			} else {
				result = RequestResult.createResult(estruturaGerencial != null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = RequestResult.createErrorResult(e.toString());
		}
		return result;
		
	}

	
}
