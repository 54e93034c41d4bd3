/*
 * Talks to a cloud print endpoint whose base URL comes from the system parameter record: it
 * fetches the printer list and posts print jobs. Both public methods call getTxCloudPrint first
 * and do nothing further when no URL is configured.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.geral.dao.ProxySystemDAO;
import com.belrifen.antara.geral.domain.ProxyData;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.RestService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

@AntaraService
public class PrinterService {

    @Resource(name = "restUtilService")
    private RestService restUtilService;

    @Resource
    protected ProxySystemDAO parametroSistemaDAO;

    Logger logger = Logger.getLogger(getClass());

    public List<PrinterView> getAllPrinters() {
        String txCloudPrint = getTxCloudPrint();
        if (txCloudPrint == null) {
            // Without a configured URL callers get an empty list instead of an error.
            return new ArrayList<PrinterView>();
        }
        PrinterView[] printers = restUtilService.getForObject(txCloudPrint + "/api/printer/", PrinterView[].class);
        return Arrays.asList(printers);
    }

    public void addPriterJob(String printerID, String description, byte[] payload) {
        String txCloudPrint = getTxCloudPrint();
        if (txCloudPrint == null) {
            return;
        }
        // Every job sent here is typed "jasper", and the URL becomes base +
        // /api/printer/{printerID}/jobs.
        PrinterJob printerJob = PrinterJob.create(description, "jasper", payload);
        restUtilService.postForObject(txCloudPrint + "/api/printer/" + printerID + "/jobs", printerJob);

    }

    private String getTxCloudPrint() {
        ProxyData parametroSistema = parametroSistemaDAO.getParametroSistema();
        // Null and empty both count as unconfigured, and a warning is logged on each such call.
        if (StringUtils.isEmpty(parametroSistema.getTxAntaraCloudPrint())) {
            logger.warn("Antara Cloud Print nao configurado no Parametro Sistema");
            return null;
        }
        return parametroSistema.getTxAntaraCloudPrint();
    }
}
