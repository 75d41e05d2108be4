{
 "verse": [
  {
   "verse": "En el principio crió Dios los cielos y la tierra.",
   "place": "Génesis 1:1"
  },
  {
   "verse": "Jehová es mi pastor; nada me faltará.",
   "place": "Salmos 23:1"
  },
  {
   "verse": "Porque de tal manera amó Dios al mundo, que ha dado á su Hijo unigénito, para que todo aquel que en él cree, no se pierda, mas tenga vida eterna.",
   "place": "Juan 3:16"
  }
 ]
}
