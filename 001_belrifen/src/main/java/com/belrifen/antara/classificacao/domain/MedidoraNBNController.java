/*
 * Imports package readings from a measuring machine's shared folder in two passes, both started by
 * iniciarMedicao. First, up to five VL1*.txt files are copied to a dated vlBackup folder. Each is
 * then split line by line into one file per package in the process folder, named after the fields
 * at positions 14 and 0, and the source is deleted. Second, every .txt in process is parsed from
 * its first line into a PacoteMedicaoDTO, handed to the injected builder and moved to a dated
 * backup or error folder. setMedicaoDTO must run first because it derives every folder, and
 * setEmpresa and setUsuarioAntara supply the sender context for error e-mails.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBuilder;
import com.belrifen.antara.industrial.medicao.dto.MedicaoDTO;
import com.belrifen.antara.industrial.medicao.dto.PacoteMedicaoDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MedidoraNBNController {
    private String FILE_SEPARATOR = File.separator;
    /**
     * All five folder paths stay empty strings until setMedicaoDTO fills them.
     */
    private String path = new String();
    private String pathError = new String();
    private String pathProcess = new String();
    private String pathBkp = new String();
    private String pathVLBkp = new String();
    /**
     * Collects the HTML status lines that iniciarMedicao returns; it is replaced on each run, so
     * messages never carry over, and it stays null until the first run, which the copy and process
     * steps rely on having happened.
     */
    private List<String> listMessages;
    /**
     * Each prefix opens bold and font tags and gives a severity label; the text appended after it
     * completes the message line.
     */
    private String RED = "<b><font color=\"#B22222\">[ERROR] ";
    private String ORANGE = "<b><font color=\"#CD853F\">[INFO] ";
    private String BLUE = "<b><font color=\"#4169E1\">[INFO] ";
    @Resource
    private MedicaoPacoteBuilder builder;
    
    private MedicaoDTO medicaoDto;
    private UsuarioAntara usuarioAntara;
	private Empresa empresa;
        
    /**
     * Gives the name of the daily subfolder, eight digits of year, month and day, so all files
     * moved on one day share a folder.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    
	public void setEmpresa(Empresa empresa){
		this.empresa = empresa;
	}
    
	public void setMedicaoDTO(MedicaoDTO medicaoDto){
		this.medicaoDto = medicaoDto;
        // The two leading separators turn the share name into a network path; on Windows a share
        // name X becomes \\X.
        this.path = FILE_SEPARATOR+FILE_SEPARATOR+medicaoDto.getMedidora().getTxCompartilhamento(); 
        // The four working folders sit directly under the share: error, process, backup and
        // vlBackup.
        this.pathError = path+FILE_SEPARATOR+"error";
        this.pathProcess = path+FILE_SEPARATOR+"process";
        this.pathBkp = path+FILE_SEPARATOR+"backup";
        this.pathVLBkp = path+FILE_SEPARATOR+"vlBackup";
	}
	
	public void setUsuarioAntara(UsuarioAntara usuarioAntara){
		this.usuarioAntara = usuarioAntara;
	}
    
    /**
     * Runs the copy pass before the process pass, so files split in this run are imported in the
     * same run, together with any left in process from earlier runs; it returns the messages
     * gathered by both passes.
     */
    public List<String> iniciarMedicao(){
        listMessages = new ArrayList<String>();
        copyFileToProcess();
        getFileFromProcess();
        return listMessages;
    }
    
    protected void copyFileToProcess(){
    	// busca os arquivos VL1*.txt no diretorio compartilhado da medidora
    	FilenameFilter filter = new FilenameFilter() {  
            public boolean accept(File dir, String name) {  
                return name.startsWith("VL1") && name.endsWith(".txt");  
            }  
        };
        //cria uma lista de arquivos baseada no filtro acima  
        File[]files = new File(this.path).listFiles(filter);
        // verifica se a lista retornou null  
        if(files != null && files.length>0) {
            // The check after each file stops the loop once five are done, so a folder with eight
            // matching files needs two runs; File.listFiles promises no order, so which five go
            // first is not fixed.
            Integer count = 0;
            // caso nao seja nulo faz um for procurando os arquivos na lista  
            for (File f : files) {
            	// aqui ira gravar um backup dos arquivos lidos
            	createVLBackup(f);
                // aqui ira gravar os arquivos no diretorio de process
            	this.moveFileToProcess(f);
            	// processa no maximo 5 arquivos por execucao
            	if(++count >= 5){
                	break;
                }
            }
        }
    }
    
    /**
     * Copies the file unchanged into vlBackup/<today>, creating the day folder on demand; it must
     * run before moveFileToProcess because that step deletes the source.
     */
    private void createVLBackup(File file){
    	File fileVlBackup = new File(this.pathVLBkp + this.FILE_SEPARATOR + sdf.format(new Date()));
    	if(!fileVlBackup.exists()){
    		fileVlBackup.mkdirs();
    	}
    	// A same-named file already in today's folder is overwritten, because FileOutputStream
    	// truncates its target.
    	fileVlBackup = new File(fileVlBackup + this.FILE_SEPARATOR + file.getName());
    	this.copyFile(file,fileVlBackup);
    }
    /**
     * Copies the bytes through file channels with a single transferTo call; any I/O failure is
     * only printed and the method returns normally, and both streams are closed in finally either
     * way.
     */
    private void copyFile(File fileOrigem, File fileDestino){
    	FileInputStream origem = null;
        FileOutputStream destino = null;
        try{
        	//Criando objetos do tipo FileInputStream e FileOutputStream
            //Os objetos sao passados no construtor
            origem = new FileInputStream(fileOrigem);
            destino = new FileOutputStream(fileDestino);
            //Criando um objeto tipo FileChannel para cada arquivo
            FileChannel fcOrigem = origem.getChannel();
            FileChannel fcDestino = destino.getChannel();
            // Transferindo dados do arquivo origem para destino
            fcOrigem.transferTo(0, fcOrigem.size(), fcDestino);        	
        } catch (IOException e) {
			e.printStackTrace();
		} finally{
            try {
            	if(origem != null){
            		origem.close();
            	}            	
            	if(destino != null){
                    destino.close();
            	}
            } catch (IOException e) {
				e.printStackTrace();
			}            	
        }    	
    }    
    /**
     * Reads only the first line of each .txt in process, builds a DTO from it and passes it to
     * processPacote. A file whose line fails to parse is caught here, printed and deleted in
     * finally without reaching backup or error; an empty file, whose first line is null, takes the
     * same path.
     */
    private void getFileFromProcess(){
    	File f = new File(pathProcess);
    	PacoteMedicaoDTO dto = null;
    	File[]files = f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().endsWith(".txt");
            }
        });
    	
    	if(files != null && files.length > 0) {
    		// percorre os arquivos com final txt
    	    for (File file : files) {
    	    	FileReader fRead = null;
    	    	BufferedReader reader = null;
    	    	try {
					
					fRead = new FileReader(file);
					reader = new BufferedReader(fRead);
					// lendo o pacote dos arquivos
					dto = this.lerPacotes(reader.readLine());
					dto.setFile(file);
					
					// Closing the readers before processPacote leaves no handle open while that
					// method renames the file; closing them again in finally does nothing more.
					reader.close();
					fRead.close();					
					processPacote(dto);
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					try {
						if(reader != null){
							reader.close();
						}
						if(fRead != null){
							fRead.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}					
					// After a successful rename the old path no longer exists, so this delete only
					// removes files that were not moved.
					file.delete();
				}
    	    }
    	}
    }
    /**
     * On success the file goes to backup/<today> with a BLUE message; if the builder throws, an
     * error e-mail is sent, a RED message is added and the file goes to error/<today>. The e-mail
     * is sent before the move, so it reports the file's path in process.
     */
    private void processPacote(PacoteMedicaoDTO dto){
    	try {
    		this.builder.buildMedicaoPacote(dto,medicaoDto);
    		moveFileTo(dto.getFile(), pathBkp);
    		listMessages.add(BLUE + "OP: " + dto.getIdOrdemProducao() + " Pacote: " + dto.getNrPacote() + " processado com sucesso!");
    	} catch (Exception e) {
            this.addLogError(DefaultMessages.get("ERRO_AO_SALVAR_MEDICAO_PACOTE") + " " + e.getMessage(), dto.getFile(), e);
            listMessages.add(RED + "OP: " + dto.getIdOrdemProducao() + " Pacote: " + dto.getNrPacote() + " com problema!");
            moveFileTo(dto.getFile(), pathError);
        }
    }
    
    
    /* aqui executa a leitura do arquivo, abaixo estara o layout que devera seguir a ordem de leitura
     *  0-pacote 
     *  1-idMedidora
     *  2-Numero do pacote
     *  3-Numero do pallet
     *  4-TagPallet vazio
     *  5-TagClasse
     *  6-Qt.Peles 
     *  7-HrMedidora
     *  8-HrPC
     *  9-QtAreaDM2
     *  10-QtAreaM2
     *  11-QtAreaFT2
     *  12-tipoMedida
     *  13-EstadoVL
     *  14-IdOrdemProducao
     *  15-Operador
     *  16-Peso
     *  17-NumVl2
     *  18-IdCorOP
     *  19-CdProdutoOP
     *  20-nrClasse
     */
    public PacoteMedicaoDTO lerPacotes(String line){
    	PacoteMedicaoDTO pacoteLido = new PacoteMedicaoDTO();
    	// Commas become dots first, so a decimal written as 12,5 parses as 12.5. The split limit
    	// of 22 keeps any extra # inside the last token, while a line with fewer than 21 tokens
    	// throws ArrayIndexOutOfBoundsException.
    	String[] tokens = line.replaceAll(",",".").split("#",22);
    	pacoteLido.setNrPacote(Long.parseLong(tokens[0]));
    	pacoteLido.setNrMedidora(Integer.parseInt(tokens[1]));
    	pacoteLido.setSeqPacote(Integer.parseInt(tokens[2]));
    	// Pallet and weight are the only numeric fields that may be blank, and they read as 0; any
    	// other blank or non-numeric field throws NumberFormatException.
    	pacoteLido.setNrPallet(StringUtils.isBlank(tokens[3])?0L:Long.parseLong(tokens[3]));
    	// Token 4, the pallet tag, is not read.
    	pacoteLido.setNmClasse(tokens[5]);
    	pacoteLido.setQtPeles(Integer.parseInt(tokens[6]));
    	pacoteLido.setDtHrMedidora(tokens[7]);
    	pacoteLido.setDtHrPC(tokens[8]);
    	pacoteLido.setQtAreaDM2(Double.parseDouble(tokens[9]));
    	pacoteLido.setQtAreaM2(Double.parseDouble(tokens[10]));
    	// The raw FT2 field is not stored as read: it is passed to DecimalUtil.dividir with 100
    	// and 2.
    	pacoteLido.setQtAreaFT2(DecimalUtil.dividir(Double.parseDouble(tokens[11]), 100, 2));
    	pacoteLido.setTipoMedida(Integer.parseInt(tokens[12]));
    	pacoteLido.setEstadoVL(tokens[13]);
    	pacoteLido.setIdOrdemProducao(Integer.parseInt(tokens[14]));
    	pacoteLido.setOperador(Integer.parseInt(tokens[15]));
    	pacoteLido.setPeso(StringUtils.isBlank(tokens[16])?0D:Double.parseDouble(tokens[16]));
    	pacoteLido.setNumVL2(Integer.parseInt(tokens[17]));
    	pacoteLido.setIdCorOP(Integer.parseInt(tokens[18]));
    	pacoteLido.setCdProdutoOP(tokens[19]);
    	pacoteLido.setNrClasse(Integer.parseInt(tokens[20]));
    	return pacoteLido;
    }
    
    /**
     * Splits a source file into one file per line in process, then deletes the source in finally
     * even if reading stopped partway, so lines not yet written survive only in the vlBackup copy.
     */
    protected void moveFileToProcess(File file){
        File fileDest = new File(this.pathProcess);
        if(!fileDest.exists()){
        	fileDest.mkdirs();
        }
    	File f;
    	
    	try {
    		
    		FileReader fRead = new FileReader(file);
    		BufferedReader reader = new BufferedReader(fRead);
			String line = null;
			while((line = reader.readLine()) != null){
				String[] nome2 = line.split("#");
				// Lines with fewer than 15 fields have no order field at index 14 and are skipped;
				// a blank line splits into one field, so it is skipped too.
				if(nome2.length < 15){
					continue;
				}
				// classe ira buscar nessa posicao o nome do local onde sera salva(OP), e no final a seq
				String nomeArquivo = nome2[14] + "_" + nome2[0] + ".txt";
				f = new File(pathProcess + FILE_SEPARATOR + nomeArquivo);
				// Both paths are resolved canonically, and any name whose field values would place
				// the file outside process, such as one containing ../, is skipped.
				if(!isInsideDir(fileDest, f)){
					continue;
				}
				// Each file holds exactly one line with no trailing newline, which is what
				// getFileFromProcess reads back.
				BufferedWriter writer = new BufferedWriter(new FileWriter(f));
				writer.write(line);
				writer.flush();
				writer.close();
			}
    		
			reader.close();
    		fRead.close();
			// Added only after the whole file was read; an exception skips this message.
			listMessages.add(ORANGE + "Arquivo " + file.getName() + " copiado com sucesso!");    			
    		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			file.delete();
		}
        
    }
    /**
     * Appending a separator to the base stops a sibling such as process2 from passing the prefix
     * test for process; it throws IOException if either path cannot be made canonical.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
    	String base = dir.getCanonicalPath();
    	if(!base.endsWith(File.separator)){
    		base = base + File.separator;
    	}
    	return file.getCanonicalPath().startsWith(base);
    }
    /**
     * Moves the file into path/<today>, creating the folder if needed, and renames the .txt
     * extension to .bkp; if renameTo fails, the file stays where it was.
     */
    protected void moveFileTo(File file, String path){
    	File dir = new File(path + this.FILE_SEPARATOR + sdf.format(new Date()));
    	if(!dir.exists()){
        	dir.mkdirs();
        }
    	File backupFile = new File(dir + this.FILE_SEPARATOR + file.getName().replaceAll(".txt", ".bkp"));
    	file.renameTo(backupFile);
    }
    
	/**
	 * Builds an HTML e-mail about a failed import and sends it through the Email service from
	 * XMLBusinessFactory, with the company and user set earlier. The OP and package shown are read
	 * back from the file name, so the name must have the OP_pacote.txt form written by
	 * moveFileToProcess; a name without _ throws ArrayIndexOutOfBoundsException.
	 */
	public void addLogError(String msg, File file, Exception e){
		Email em = XMLBusinessFactory.create("Email");
		StringBuilder html = new StringBuilder();
		html.append("<font face='Arial'>");
		html.append("<p align='left'><a href='http://www.vendor.example/'><img src='http://static.vendor.example/logo.png'></a><br>");
		html.append("-----------------------------------------------<br>");
		html.append("<font size='4px'><p align='center'>Erro na Leitura da Medi\ufffd\ufffdo do arquivo " + file.getName() + "<br></font>");
		html.append("<p align='left'>");
		html.append("Erro ao ler medi\ufffd\ufffdo no programa 569 - Importa\ufffd\ufffdo Medidora<br>");
		html.append("<br>");
		html.append("<b>Nome do arquivo:</b> " + file.getName() + " <b>Caminho:</b> " + file.toString() + "<br>");
		html.append("<br>");
		html.append("<b>OP:</b> " + file.getName().split("_")[0] + " <b> Pacote:</b> " + file.getName().split("_")[1].replaceAll(".txt", ""));
		html.append("<br>");
		if(e != null){
			// FileNotFoundException is tested before IOException because it is a subclass and
			// would otherwise get the generic I/O reason.
			if(e instanceof FileNotFoundException){
				html.append("<b>Motivo:</b> Arquivo n\ufffdo encontrado<br>");
				html.append("<br>");
			} else if(e instanceof IOException){
				html.append("<b>Motivo:</b> N\ufffdo \ufffd poss\ufffdvel importar o arquivo,");
				html.append(" verifique se o mesmo n\ufffdo encontra-se aberto.<br>");
				html.append("<br>");
			} else if(e instanceof NumberFormatException){
				html.append("<b>Motivo:</b> Dados do arquivo incorretos<br>");
				html.append("<br>");
			} else {
				html.append("<b>Motivo:</b> Erro desconhecido<br>");
				html.append("<br>");
			}
			html.append("<b>Detalhes:</b> " + msg + "<br>");
			html.append("<br>");
			html.append("<b>Destalhes adicionais:</b> " + e.getMessage() + "<br>");
			html.append("<br>");
		} else {
			// With no exception, only msg carries detail.
			html.append("<b>Motivo:</b> Erro desconhecido<br>");
			html.append("<br>");
			html.append("<b>Detalhes:</b> " + msg + "<br>");
			html.append("<br>");
			html.append("<b>Destalhes adicionais:</b> Erro desconhecido<br>");
			html.append("<br>");
		}
		html.append("<br><br>Por favor, contate o suporte.");
		html.append("<br>-----------------------------------------------<br>");
		html.append("</font></p>");
		
		em.enviaMail(empresa, usuarioAntara, TipoMailEnum.A017_ERRO_MEDIDORA, html.toString(), null, "Erro no programa 569 - Importa\ufffd\ufffdo Medidora - Acme Gestao", "", Boolean.TRUE);
	}
	/**
	 * Marks the measurement DTO inactive; it throws NullPointerException unless setMedicaoDTO has
	 * run.
	 */
	public void finalizar(){
		medicaoDto.setStatusMedicao(AtivoInativo.INATIVO);
	}
}
