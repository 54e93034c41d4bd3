/*
 * Manages custom JasperReports reports. Each report has a ReportObject record stored through the
 * DAO and a compiled report file in a folder set per company in ParametroReport. save writes the
 * new file and then the record, delete removes the file and then the record, and runReport loads
 * the file, resolves its parameters and fills it over a JDBC connection. Every file path goes
 * through getReportFile, which keeps names inside the configured folder. The company comes from
 * the current request context, and setDataSource must be called before runReport.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.ParametroReportBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroReport;
import com.belrifen.antara.query.CustomParameterFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class CustomReportService {

    @Resource
    private DaoManager dao;

    @Resource
    private ParametroReportBO parametroReportBO;

    private DataSource dataSource;

    public ReportObject getReport(String name) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ReportObject.class);
        criteria.add(Restrictions.eq("name", name));
        return (ReportObject) dao.uniqueResultByDetachedCriteria(criteria);
    }

    public List<ReportObject> queryByExample(ReportObject reportObject) {
        return dao.queryByExample(ReportObject.class, reportObject);
    }

    public void delete(ReportObject bean) {
        // Unlike save and runReport, this reads the parameter without the blank-folder check.
        ParametroReport parametroReport = parametroReportBO.get(getEmpresa());
        File destFile = getReportFile(parametroReport, bean.getFileName());

        // A missing file is only printed, so the record is still deleted. Any other I/O error
        // stops the call before dao.delete, and the record stays.
        try {
            FileUtils.forceDelete(destFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw new SystemException(e.getMessage(), e);
        }

        dao.delete(bean);
    }

    public ReportObject save(ReportObject bean, byte[] reportFile) {
        ParametroReport parametroReport = getReportParameter();
        File destFile = getReportFile(parametroReport, bean.getFileName());

        try {
            if (reportFile != null) {
                // For an existing report, the file named in the stored record is removed first,
                // since the bean's file name may have changed.
                if (bean.getIdReport() != null) {
                    deleteOldFile(parametroReport, bean.getIdReport());
                }

                // The content replaces any file already at destFile; the stream is closed before
                // the record is saved.
                FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                IOUtils.write(reportFile, fileOutputStream);
                IOUtils.closeQuietly(fileOutputStream);
            }
            // With null content only the record is saved and the files are left as they are.
            dao.save(bean);
            return bean;
        } catch (Exception e) {
            // On a failure with new file content, removes the file at the target path, which may
            // be a file just written or an existing file.
            if (reportFile != null) {
                destFile.delete();
            }
            throw new SystemException(e.getMessage(), e);
        }
    }

    private ParametroReport getReportParameter() {
        ParametroReport parametroReport = parametroReportBO.get(getEmpresa());

        // A blank folder setting stops the call with a business error before any file is touched.
        if (StringUtils.isBlank(parametroReport.getFolderCustomReports())) {
            throw new BusinessRuntimeException("Parametro report -> Pasta de reports customizados deve ser informado", false);
        }
        return parametroReport;
    }

    private void deleteOldFile(ParametroReport parametroReport, Integer idReport) {
        try {
            // Loads the stored copy of the record to read its old file name.
            ReportObject report = get(idReport);
            File oldFile = getReportFile(parametroReport, report.getFileName());
            if (oldFile.exists()) {
                FileUtils.forceDelete(oldFile);
            }
            // Detaching the loaded record lets the caller's bean, which has the same id, be saved
            // afterwards in the same session.
            dao.evict(report);
        } catch (IOException e) {
            throw new SystemException(e.getMessage(), e);
        }
    }

    /**
     * Resolves fileName inside the report folder and rejects names whose canonical path leaves it.
     * Example: folder "/reports" and name "../etc/x.jasper" resolve to "/etc/x.jasper", which does
     * not start with "/reports/", so a business error is thrown.
     */
    private File getReportFile(ParametroReport parametroReport, String fileName) {
        File file = new File(parametroReport.getFolderCustomReports() + File.separator + fileName);
        try {
            String basePath = new File(parametroReport.getFolderCustomReports() + File.separator).getCanonicalPath();
            // The trailing separator keeps a sibling such as "/reports2/a" from passing the prefix
            // test for "/reports".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new BusinessRuntimeException("Nome de arquivo de report invalido: " + fileName, false);
            }
        } catch (IOException e) {
            throw new SystemException(e.getMessage(), e);
        }
        return file;
    }

    private Empresa getEmpresa() {
        // Only the company code is set; the object serves as the key for reading ParametroReport.
        Empresa e = new Empresa();
        e.setCdEmpresa(Request.getCurrentContext().getCompanyCode());
        return e;
    }

    public ReportObject get(Integer id) {
        return dao.get(ReportObject.class, id);
    }

    public JasperPrint runReport(ReportObject reportObject) {
        Connection connection = null;
        try {

            ParametroReport parametroReport = getReportParameter();
            File reportFile = getReportFile(parametroReport, reportObject.getFileName());

            // Loads a compiled report object from the file, not JRXML source.
            JasperReport report = (JasperReport) JRLoader.loadObject(reportFile);

            Map<String, Object> parameters = new HashMap<>();
            // Each stored parameter value is converted using its lookup selection and type, and
            // stored under its name, which the report's parameter names must match.
            for (ReportParameter parameter : reportObject.getParameters()) {
                Object parameterValue = CustomParameterFactory.getParameterValue(parameter.getValue(), parameter.getLookupSelectionType(), parameter.getLookupType());
                parameters.put(parameter.getName(), parameterValue);
            }

            // The connection is opened only after the file and parameters have loaded, and the
            // finally block always releases it.
            connection = dataSource.getConnection();
            return JasperFillManager.fillReport(report, parameters, connection);
        } catch (Exception e) {
            throw new SystemException(e.getMessage(), e);
        } finally {
            // Close errors are only printed, so they never replace the returned print or the
            // original exception.
            try {
                if (connection != null && !connection.isClosed()) {
                    connection.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
