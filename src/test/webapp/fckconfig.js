FCKConfig.ToolbarSets["Default"] = [
	['Bold','Italic','Underline','-','OrderedList','UnorderedList','-','Link','Unlink','Image']
];
