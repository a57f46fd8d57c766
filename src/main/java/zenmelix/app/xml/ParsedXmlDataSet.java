/*
 * Holds the values read from one XML document in three groups, back, icon and frame, each with a
 * count, a start and stop number, a name and an extension. MyHandler fills it through the setters
 * while parsing, and the rest of the program reads it through the getters; toString dumps every
 * field for inspection. Nothing is validated, so whatever the handler passes, null included, is
 * kept.
 */
package zenmelix.app.xml;

public class ParsedXmlDataSet {

	private String extractedString = null;
	/**
	 * Numbers stay 0 and texts stay empty when the matching element never appears in the document.
	 */
	private int numBack = 0;
	private int numIcon = 0;
	private int numFrame = 0;
	/**
	 * Filled from the back element's numstart and numstop attributes, alongside numBack.
	 */
	private int numStart = 0;
	private int numStop = 0;
	private String nameBack = "";
	private String extension = "";
	private int numIconStart = 0;
	private int numIconStop = 0;
	private String nameIcon = "";
	private String extensionIcon = "";
	private int numFrameStart = 0;
	private int numFrameStop = 0;
	private String nameFrame = "";
	private String extensionFrame = "";

	/**
	 * All defaults come from the field initializers.
	 */
	public ParsedXmlDataSet() {
		
	}

	/**
	 * Builds one "label = value" line per field, joined by newlines with none at the end. Labels
	 * are fixed text rather than field names, for example nameBack prints as "nomeack", and a null
	 * text prints as "null".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("numBack = ").append(this.numBack)
		.append("\nnumicon = ").append(this.numIcon)
		.append("\nnumframe = ").append(this.numFrame)
		.append("\nnumStart = ").append(this.numStart)
		.append("\nnumStop = ").append(this.numStop)
		.append("\nnomeack = ").append(this.nameBack)
		.append("\nextension = ").append(this.extension)
		.append("\nnumIconStart = ").append(this.numIconStart)
		.append("\nnumIconStop = ").append(this.numIconStop)
		.append("\nnameIcon = ").append(this.nameIcon)
		.append("\nextensionIcon = ").append(this.extensionIcon)
		.append("\nnumFrameStart = ").append(this.numFrameStart)
		.append("\nnumFrameStop = ").append(this.numFrameStop)
		.append("\nnameFrame = ").append(this.nameFrame)
		.append("\nextensionFrame = ").append(this.extensionFrame);
		return sb.toString();
	}

	public int getNumBack() {
		return numBack;
	}

	public void setNumBack(int numBack) {
		this.numBack = numBack;
	}
	
	public int getNumIcon() {
		return numIcon;
	}
	
	public void setNumIcon(int numIcon) {
		this.numIcon = numIcon;
	}
	public int getNumStart() {
		return numStart;
	}

	public void setNumStart(int numStart) {
		this.numStart = numStart;
	}

	public int getNumStop() {
		return numStop;
	}

	public void setNumStop(int numStop) {
		this.numStop = numStop;
	}

	/**
	 * May receive null when the back element lacks nameback; getNameBack then returns null instead
	 * of the empty default.
	 */
	public void setNameBack(String nomeBack) {
		this.nameBack = nomeBack;
	}

	public String getNameBack() {
		return nameBack;
	}
	
	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}

	public int getNumIconStart() {
		return numIconStart;
	}

	public void setNumIconStart(int numIconStart) {
		this.numIconStart = numIconStart;
	}

	public int getNumIconStop() {
		return numIconStop;
	}

	public void setNumIconStop(int numIconStop) {
		this.numIconStop = numIconStop;
	}

	public String getNameIcon() {
		return this.nameIcon;
	}
	
	public void setNameIcon(String nameIcon) {
		this.nameIcon = nameIcon;
	}

	public String getExtensionIcon() {
		return this.extensionIcon;
	}
	
	public void setExtensionIcon(String extensionIcon) {
		this.extensionIcon = extensionIcon;
	}

	public int getNumFrame() {
		return this.numFrame;
	}
	
	public void setNumFrame(int numFrame) {
		this.numFrame = numFrame;
	}
	
	public int getNumFrameStart() {
		return numFrameStart;
	}

	public void setNumFrameStart(int numFrameStart) {
		this.numFrameStart = numFrameStart;
	}

	public int getNumFrameStop() {
		return numFrameStop;
	}

	public void setNumFrameStop(int numFrameStop) {
		this.numFrameStop = numFrameStop;
	}
	
	public String getNameFrame() {
		return nameFrame;
	}

	public void setNameFrame(String nameFrame) {
		this.nameFrame = nameFrame;
	}

	public String getExtensionFrame() {
		return extensionFrame;
	}

	public void setExtensionFrame(String extensionFrame) {
		this.extensionFrame = extensionFrame;
	}


	
}
