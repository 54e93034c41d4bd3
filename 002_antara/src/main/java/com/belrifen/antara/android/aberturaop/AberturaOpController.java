/*
 * Exposes one JSON POST endpoint that passes the device's opening DTO to the mobile service to
 * release a pre-order. Success returns a result wrapping TRUE; any exception is printed and sent
 * back as an error result holding the exception's text.
 */
package com.belrifen.antara.android.aberturaop;

import com.belrifen.antara.android.aberturaop.domain.AberturaOPMobileService;
import com.belrifen.antara.android.aberturaop.domain.AberturaOpDTO;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class AberturaOpController {
	@Resource
	private AberturaOPMobileService aberturaOPMobileService;
	
	@OpenSessionInView
	@RequestMapping(value = "/aberturaOp/liberaPreOp", method = RequestMethod.POST, consumes = "application/json")
	@ResponseBody
	public RequestResult liberaPreOp(@RequestBody AberturaOpDTO aberturaOpDTO) {
		// Catches every exception so the client always receives a result object instead of an HTTP
		// error.
		try {
			aberturaOPMobileService.liberarPreOP(aberturaOpDTO);
			return RequestResult.createResult(Boolean.TRUE);
		} catch (Exception e) {
			e.printStackTrace();
			return RequestResult.createErrorResult(e.toString());
		}
	}
}
