// Stand-in for the FCKeditor 2.x script, with only what the FckEditor component calls; the real FCKeditor 2.x distribution goes in its place.
var FCKeditorAPI = {
	Instances : {},
	GetInstance : function(instanceName) {
		return this.Instances[instanceName];
	}
};

function FCKeditor(instanceName) {
	this.InstanceName = instanceName;
	this.BasePath = '';
	this.Config = {};
	this.ToolbarSet = 'Default';
	this.Height = '200';
	this.Width = '100%';
}

// Hides the textarea and shows an editable area of the editor's size, holding the textarea's value.
FCKeditor.prototype.ReplaceTextarea = function() {
	var textarea = document.getElementById(this.InstanceName);
	var area = document.createElement('div');
	area.contentEditable = 'true';
	area.style.width = this.Width;
	area.style.height = this.Height;
	area.style.overflow = 'auto';
	area.style.border = '1px solid #999';
	area.innerHTML = textarea.value;
	textarea.style.display = 'none';
	textarea.parentNode.insertBefore(area, textarea);
	var instance = {
		// Writes the edited HTML back into the textarea, for the form to submit it.
		UpdateLinkedField : function() {
			textarea.value = area.innerHTML;
		}
	};
	// As the editor keeps its field up to date itself, a submit that fires no Tapestry event carries the edited HTML too.
	area.addEventListener('input', instance.UpdateLinkedField);
	FCKeditorAPI.Instances[this.InstanceName] = instance;
};
