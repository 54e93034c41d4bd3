/*
 * Exposes a read-only GET endpoint at /printers that returns the printer views from PrinterService
 * unchanged, serialised by Spring as the response body.
 */
package com.belrifen.antara.android.geral.controllers;

import com.belrifen.antara.report.PrinterService;
import com.belrifen.antara.report.PrinterView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class PrinterController {

	@Resource
	private PrinterService printerService;

	@OpenSessionInView
	@RequestMapping(value = "/printers", method = RequestMethod.GET)
	public @ResponseBody List<PrinterView> getAllPrinters() {		
		// No filtering or paging happens here; whatever list the service returns, empty included,
		// is sent as is.
		List<PrinterView> listaImpressoras = printerService.getAllPrinters();
		return listaImpressoras;
	}
}
