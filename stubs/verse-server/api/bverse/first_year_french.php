{
 "verse": [
  {
   "verse": "Au commencement, Dieu créa les cieux et la terre.",
   "place": "Genèse 1:1"
  },
  {
   "verse": "L'Éternel est mon berger: je ne manquerai de rien.",
   "place": "Psaume 23:1"
  },
  {
   "verse": "Car Dieu a tant aimé le monde qu'il a donné son Fils unique, afin que quiconque croit en lui ne périsse point, mais qu'il ait la vie éternelle.",
   "place": "Jean 3:16"
  }
 ]
}
