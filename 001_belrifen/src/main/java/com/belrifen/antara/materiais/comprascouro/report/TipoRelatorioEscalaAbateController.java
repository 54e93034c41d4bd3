/*
 * Describes the kinds of slaughter-schedule report. Each variant comes from a static factory and
 * names its compiled Jasper file, gives a translated label, supplies the table model that maps
 * EscalaAbateDTO rows to named columns, and may regroup the fetched rows. The base class gives a
 * seven-column default model and a groupResult that returns the list untouched. The resumido and
 * fornecedor variants override the table model, only resumido overrides the grouping, and the two
 * weekly variants keep both defaults.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.ui.components.table.AbstractListTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

public abstract class TipoRelatorioEscalaAbateController {

    public abstract String getReportName();
    public abstract String getMeaning();

    /**
     * Default column model; column names are field names. getValueAt picks the getter by the
     * column's index in the columns array, so reordering the array changes which value each name
     * shows.
     */
    public AbstractListTableModel getTableModel() {
        return new AbstractListTableModel() {
            private String[] columns = new String[]{"celulaNmFornecedor", "celulaDtEscalaAbate", "celulaQtPrevisto", "celulaQtRealizado", "celulaDiferenca", "nrSemanaAno", "nmAnimalBase"};


            public int getColumnCount() {
                return columns.length;
            }

            @Override
            public String getColumnName(int column) {
                return columns[column];
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // Rows are cast to EscalaAbateDTO, so the model must hold only that type; any
                // other row type fails with a ClassCastException.
                final EscalaAbateDTO bean = (EscalaAbateDTO)getRow(rowIndex);
                switch (columnIndex) {
                    case 0:
                        return bean.getFornNmFantasia();
                    case 1:
                        // A missing date renders as an empty string instead of null; otherwise the
                        // date is printed in Joda's short date style.
                        return (bean.getEadiDtEscalaAbate() == null) ? "" : DateTimeFormat.shortDate().print(bean.getEadiDtEscalaAbate());
                    case 2:
                        return bean.getEadfQtPrevista();
                    case 3:
                        return bean.getEadfQtRealizada();
                    case 4:
                        return bean.getQtDiferencaPrevistaRealizada();
                    case 6:
                        return bean.getAnbaNmDetalheCaracteristica();
                }
                // Indexes without a case fall through to null.
                return null;
            }
        };
    }
    
    /**
     * Pass-through grouping that returns the same list instance, neither copied nor changed.
     */
    public List<EscalaAbateDTO> groupResult(List<EscalaAbateDTO> list) {
        // do nothing
        return list;
        
    }

    /**
     * Summary variant with one line per supplier and its total forecast quantity.
     */
    public static TipoRelatorioEscalaAbateController resumido() {
        return new TipoRelatorioEscalaAbateController() {

            public String getReportName() {
                return "escalaAbateResumidoRep.jasper";
            }

            @Override
            public String getMeaning() {
                return DefaultMessages.get("RESUMIDO");
            }

            @Override
            public AbstractListTableModel getTableModel() {
                return new AbstractListTableModel() {
                    private String[] columns = new String[]{"celulaNmFornecedor", "celulaQtPrevisto"};


                    public int getColumnCount() {
                        return columns.length;
                    }

                    @Override
                    public String getColumnName(int column) {
                        return columns[column];
                    }

                    @Override
                    public Object getValueAt(int rowIndex, int columnIndex) {
                        final EscalaAbateDTO bean = (EscalaAbateDTO)getRow(rowIndex);
                        switch (columnIndex) {
                            case 0:
                                return bean.getFornNmFantasia();
                            case 1:
                                return bean.getEadfQtPrevista();
                        }
                        return null;
                    }
                };
            }

            @Override
            public List<EscalaAbateDTO> groupResult(List<EscalaAbateDTO> list) {
                // Map keyed by supplier person code; HashMap accepts a null key, so rows without a
                // code are merged together.
                Map<Integer, EscalaAbateDTO> hash = new HashMap<Integer, EscalaAbateDTO>();
                EscalaAbateDTO hashDTO;
                for (EscalaAbateDTO dto : list) {
                    hashDTO = hash.get(dto.getFornCdPessoa());
                    if (hashDTO == null) {
                        // The first DTO met for a supplier becomes the accumulator and is changed
                        // in place, so that element of the caller's list ends up holding the sum.
                        hashDTO = dto;
                        hash.put(hashDTO.getFornCdPessoa(), hashDTO);
                        continue;
                    }
                    // Only the forecast quantity is accumulated; realized quantity, date and the
                    // other fields keep the first row's values. Example: rows for one supplier
                    // with forecasts 10 and 5 become one row with 15.
                    hashDTO.setEadfQtPrevista(DecimalUtil.somar(3, hashDTO.getEadfQtPrevista(), dto.getEadfQtPrevista()));
                }
                // Result order follows HashMap iteration, not input order; empty input gives an
                // empty list.
                return new ArrayList<EscalaAbateDTO>(hash.values());
            }
            
        };
    }
    
    /**
     * Supplier variant with eleven columns, adding week number, animal base, skin state, month and
     * schedule identifiers.
     */
    public static TipoRelatorioEscalaAbateController fornecedor() {
        return new TipoRelatorioEscalaAbateController() {

            public String getReportName() {
                return "escalaAbateFornecedorRep.jasper";
            }

            @Override
            public String getMeaning() {
                return DefaultMessages.get("FORNECEDOR");
            }
            
            @Override
            public AbstractListTableModel getTableModel() {
                return new AbstractListTableModel() {
                    private String[] columns = new String[]{"celulaNmFornecedor", "celulaDtEscalaAbate", "celulaQtPrevisto", "nrSemanaAno", "nmAnimalBase", "nmEstadoPele", "nrAnoMes", "idEscalaAbate", "nrPedidoCompraCouro", "sqItemPedidoCompraCouro", "dtEscalaAbate"};


                    public int getColumnCount() {
                        return columns.length;
                    }

                    @Override
                    public String getColumnName(int column) {
                        return columns[column];
                    }

                    @Override
                    public Object getValueAt(int rowIndex, int columnIndex) {
                        final EscalaAbateDTO bean = (EscalaAbateDTO)getRow(rowIndex);
                        switch (columnIndex) {
                            case 0:
                                return bean.getFornNmFantasia();
                            case 1:
                                // Unlike the default model, the date is returned as the raw object
                                // rather than a formatted string.
                                return bean.getEadiDtEscalaAbate();
                            case 2:
                                return bean.getEadfQtPrevista();
                            case 3:
                                // The week of the year is derived from the schedule date by
                                // DateUtils, not read from the DTO.
                                return DateUtils.buscaNrSemanaAno(bean.getEadiDtEscalaAbate());
                            case 4:
                                return bean.getAnbaNmDetalheCaracteristica();
                            case 5:
                                return bean.getEspeNmDetalheCaracteristica();
                            case 6:
                                return bean.getEsabNrAnoMes();
                            case 7:
                                return bean.getEsabIdEscalaAbate();
                            case 8:
                                return bean.getPccoNrPedidoCompraCouro();
                            case 9:
                                return bean.getPccoNrPedidoCompraCouro();
                        }
                        return null;
                    }
                };
            }
        };
    }
    
    /**
     * Weekly forecast-versus-realized variant; it inherits the default seven-column model and the
     * pass-through grouping.
     */
    public static TipoRelatorioEscalaAbateController semanalPrevistoRealizado() {
        return new TipoRelatorioEscalaAbateController() {
            @Override
            public String getReportName() {
                return "escalaAbateSemanalPrevRealRep.jasper";
            }

            @Override
            public String getMeaning() {
                // Label is built from three translated words joined by spaces, so each part
                // follows the active messages.
                return DefaultMessages.get("SEMANAL") + " " + DefaultMessages.get("PREVISTO") + " " + DefaultMessages.get("REALIZADO");
            }
        };
    }
    
    /**
     * Same defaults as the weekly variant; it differs only in the report file and in a label that
     * adds the per-animal-base words.
     */
    public static TipoRelatorioEscalaAbateController  semanalPrevistoRealizadoPorAnimalBase() {
        return new TipoRelatorioEscalaAbateController () {
            @Override
            public String getReportName() {
                return "escalaAbateSemanalPrevRealAnimalBaseRep.jasper";
            }

            @Override
            public String getMeaning() {
                return DefaultMessages.get("SEMANAL") + " " + DefaultMessages.get("PREVISTO") + " " + DefaultMessages.get("REALIZADO") + " " + DefaultMessages.get("POR") + " " + DefaultMessages.get("ANIMAL_BASE");
            }
        };
    }
    
}
