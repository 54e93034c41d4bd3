/*
 * Entry point for one company's run: loads that company's MDF-e parameters and passes them to the
 * service that handles the next reply file.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.antara.fiscal.nota.mdfe.dao.ParametroMDFeDAO;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.XMLBusinessFactory;

import javax.annotation.Resource;

@AntaraService
public class MDFeProcessor {

  @Resource
  private MDFeProcessorService mdfeProcessorService;

  @Resource
  private ParametroMDFeDAO parametroMDFeDAO;

  public static void readAndExecute(Integer cdEmpresa) {
    MDFeProcessor mdfeProcessor = (MDFeProcessor) XMLBusinessFactory.create("MDFeProcessor");
    // Calls holding the lock on the same processor instance run one after another.
    synchronized (mdfeProcessor) {
      mdfeProcessor.processXML(cdEmpresa);
    }
  }

  @OpenSessionInView
  public void processXML(Integer cdEmpresa) {
    // cdEmpresa selects the parameter row, and the service gets whatever the DAO returns.
    ParametroMDFe parametroMDFe = parametroMDFeDAO.get(cdEmpresa);
    mdfeProcessorService.processXml(parametroMDFe);
  }
}
